/*
 * A Swing panel for rectifying a set of selected position rows. loadRows is the entry point: it
 * switches the table back to editable, fills the two linked receiver combo boxes with the ABI
 * entries of one market, and appends each row map to the shared RecordTableModel. initTable builds
 * that model and the table, and initButtons hands the same model to the OK button's submit
 * listener, so initTable must run before initButtons. initInfoPanel creates the combo models that
 * loadRows fills, so it must run before loadRows. setEditable and setReadOnly swap the cell
 * editors of the four user-editable columns and toggle the receiver combos, letting the panel lock
 * itself while keeping its rows on show.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.tools.datastorage.DataStorage;
import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableColumnDefinition;
import it.brilevik.gatemarket.gui.ui.table.TableColumnFactory;
import it.brilevik.gatemarket.gui.ui.table.TableDataException;
import it.brilevik.gatemarket.gui.ui.table.TextColumnRenderer;
import it.brilevik.gatemarket.gui.util.TableFactory;
import it.brilevik.gatemarket.typedef.defaults.SubNumberPriceRounded;
import it.brilevik.gatemarket.typedef.defaults.SubNumberQuantityRoundedAdaptive;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public class RectifyPositionPanel2 extends BaseGatePanel
{
	/**
	 * Receiving member code of the current batch, replaced on every loadRows call.
	 */
	String memberCode;
	/**
	 * Account type of the current batch, replaced on every loadRows call.
	 */
	String accType;
	private JLabel customerLb;
	/**
	 * Editable combo over pcmAbi; loadRows preselects its first entry whenever the filtered list
	 * is not empty.
	 */
	JComboBox abiComboBox;
	private JComboBox descComboBox;
	/**
	 * The pcmAbi and pcmDesc models share one list and are linked to each other in both directions
	 * by initInfoPanel.
	 */
	private AbiComboBoxModel pcmAbi;
	private AbiComboBoxModel pcmDesc;
	/**
	 * Market ABI whose entries the two combo models currently hold. loadRows compares against it
	 * so that repeated loads for the same market skip rescanning the whole DataStorage list.
	 */
	private String mktAbiLoaded = "";
	/**
	 * Cleared by loadRows so that each new batch starts as not yet submitted.
	 */
	boolean alreadySubmitted=false;
	/**
	 * Created in setEditable and installed by setReadOnly as the locked Volume editor.
	 */
	private NumberCellEditor numberCellEditor;
	/**
	 * Each of these two models is shared by a column's cell renderer and by every editor built for
	 * that column, so the choices shown match the choices offered. The element order is LONG then
	 * SHORT, and YES then NO.
	 */
	private DefaultComboBoxModel longShortComboBoxModel;
	private DefaultComboBoxModel rectifyPositionComboBoxModel;
	
	/**
	 * Only delegates to BaseGatePanel; the table, info panel and buttons come from the overridden
	 * init methods.
	 */
	public RectifyPositionPanel2(ApplicationFrame parent, MultipleSelectionDialog2 host){
		super(parent, host);
		
	}
	
	/**
	 * Loads a new batch for editing. sr holds the row maps, mAbi is the market ABI used to filter
	 * receivers, at is the account type and mCode is the member code. The rows are appended to
	 * gTableModel; nothing here removes rows left from an earlier call.
	 */
	public void loadRows(List sr, String mAbi, String at, String mCode)
	{
		// Rebuilds the editors and re-enables the combos, undoing any earlier setReadOnly, before
		// the new rows appear.
		this.setEditable();
		this.alreadySubmitted=false;
		this.selectedRows = sr;
		this.accType=at;
		this.memberCode=mCode;
		
		// The receiver list is rebuilt only when the market changes. Loading twice for the same
		// market keeps the existing items and just calls reset on both models.
		if (!mktAbiLoaded.equals(mAbi))
		{
			// Marks pcmAbi as loading while its items are replaced.
			pcmAbi.setLoading(true);
			// Keeps every AbiInfo whose market ABI equals mAbi. For example, if storage holds
			// three entries with market ABIs A, A and B and mAbi is A, subV ends up with the first
			// two in their original order.
			Vector V = DataStorage.getInstance().getAbiInfos();
			Vector subV = new Vector();
			for (int i=0; i<V.size(); i++)
			{
				AbiInfo currAbi = (AbiInfo) V.elementAt(i);
				if (currAbi.getMarketAbi().equals(mAbi))
				{
					subV.add(currAbi);
				}
			}
			// Both models receive the same filtered vector, so the code combo and the description
			// combo list the same receivers.
			pcmAbi.setItems(subV);
			pcmDesc.setItems(subV);
			// Stored only after both models are filled, so the next call with the same mAbi takes
			// the reset branch.
			mktAbiLoaded = mAbi;
		} else
		{
			pcmAbi.reset();
			pcmDesc.reset();
		}
		
		// JComboBox.setSelectedIndex(0) throws IllegalArgumentException on an empty combo, which
		// happens when no ABI matches the market, so the guard leaves the selection empty instead.
		if (abiComboBox.getItemCount()>0)
			abiComboBox.setSelectedIndex(0);
		
		// A row the model rejects with TableDataException is printed and skipped, and the loop
		// goes on with the remaining rows.
		for(int i=0;i<selectedRows.size();i++)
		{
			try {
				gTableModel.addRecord((Map)selectedRows.get(i));
			} catch (TableDataException e) {
				e.printStackTrace();
			}
		}

		
		// Repaints once after all rows are added rather than once per row.
		myGTable.refresh();
	}
	
	/**
	 * Builds the table from two column specs. modelColsSpec holds the columns the user edits, plus
	 * Result and a hidden Color column. hostColsSpec holds the read-only columns describing each
	 * position. Both specs get the same three filters and the common columns, and TableFactory
	 * combines them into myGTable and gTableModel.
	 */
	@Override
	protected void initTable()
	{
	  // Labels come from the session language, so the combo text matches the rest of the localized
	  // UI.
	  longShortComboBoxModel = new DefaultComboBoxModel();
	  longShortComboBoxModel.addElement(LocalizationUtil.getString(tool.getSession().getLanguage(), "LONG"));
	  longShortComboBoxModel.addElement(LocalizationUtil.getString(tool.getSession().getLanguage(), "SHORT"));
	  
	  rectifyPositionComboBoxModel = new DefaultComboBoxModel();
	  rectifyPositionComboBoxModel.addElement(LocalizationUtil.getString(tool.getSession().getLanguage(), "YES"));
	  rectifyPositionComboBoxModel.addElement(LocalizationUtil.getString(tool.getSession().getLanguage(), "NO"));
	  
	  // Only the four model columns Volume, PositionType, GrossPositionRectification and
	  // AdditionalInfo get cell editors in setEditable and setReadOnly. Result and Color have
	  // none.
	  final TableColumnsSpec modelColsSpec = new TableColumnsSpec();  
	  //VOLUME //POSITION TYPE //Rectify Pos //ADDITIONAL_INFO //TRADE_RESULT
	  modelColsSpec.addFilter(new test.ColumnFilterOne()); 
	  modelColsSpec.addFilter(new test.ColumnFilterTwo());
	  modelColsSpec.addFilter(new ColumnFilterThree(null));
	 
	  final TableColumnsSpec hostColsSpec = new TableColumnsSpec(); 
	  hostColsSpec.addFilter(new test.ColumnFilterOne()); 
	  hostColsSpec.addFilter(new test.ColumnFilterTwo());
	  hostColsSpec.addFilter(new ColumnFilterThree(null));	
	
	   TableColumnDefinition colDef;       
	   
	   /* -------- VOLUME ---------- */
	   colDef = new TableColumnDefinition();           
	   // Editable quantity column, formatted by VolumeFormat and later drawn by VolumeRenderer.
	   colDef.setId("Volume");
	   colDef.setTitle(LocalizationUtil.getString(String.valueOf(tool.getSession().getLanguage()), "VOLUME"));    
       modelColsSpec.addColumn(colDef);
	   modelColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   modelColsSpec.setAlignment(SwingConstants.RIGHT);
	   modelColsSpec.setColumnRenderer("Volume", TableColumnFactory.createDefault());
	   modelColsSpec.setColumnFormat(colDef.getId(), new VolumeFormat());
	  
	   
	  colDef = new TableColumnDefinition();           
	   // Editable long or short choice, drawn and edited through longShortComboBoxModel.
	   colDef.setId("PositionType");
	   colDef.setTitle(LocalizationUtil.getString(String.valueOf(tool.getSession().getLanguage()), "LONG_SHORT"));    
      modelColsSpec.addColumn(colDef);
	   modelColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   modelColsSpec.setAlignment(SwingConstants.RIGHT);
	   modelColsSpec.setColumnRenderer("PositionType", new TextColumnRenderer());
	   modelColsSpec.setColumnFormat(colDef.getId(), null);
	   
	   colDef = new TableColumnDefinition();           
	   // Editable yes or no choice, drawn and edited through rectifyPositionComboBoxModel.
	   colDef.setId("GrossPositionRectification");
	   colDef.setTitle(LocalizationUtil.getString(String.valueOf(tool.getSession().getLanguage()), "RECTIFY_POSITION"));    
      modelColsSpec.addColumn(colDef);
	   modelColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   modelColsSpec.setAlignment(SwingConstants.CENTER);
	   modelColsSpec.setColumnRenderer("GrossPositionRectification", new TextColumnRenderer());
	   modelColsSpec.setColumnFormat(colDef.getId(), null);

	   colDef = new TableColumnDefinition();           
	   // Editable free text, limited by the document installed in setEditable.
	   colDef.setId("AdditionalInfo");
	   colDef.setTitle(LocalizationUtil.getString(String.valueOf(tool.getSession().getLanguage()), "ADDITIONAL_INFO"));    
      modelColsSpec.addColumn(colDef);
	   modelColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   modelColsSpec.setAlignment(SwingConstants.RIGHT);
	   modelColsSpec.setColumnRenderer("AdditionalInfo", new TextColumnRenderer());
	   modelColsSpec.setColumnFormat(colDef.getId(), null);
	   
	   colDef = new TableColumnDefinition();           
	   // Shown only; no editor is ever installed for this column.
	   colDef.setId("Result");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "TRANSACTION_RESULT"));    
       modelColsSpec.addColumn(colDef);
	   modelColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   modelColsSpec.setAlignment(SwingConstants.RIGHT);
	   modelColsSpec.setColumnRenderer("Result", new TextColumnRenderer());
	   modelColsSpec.setColumnFormat(colDef.getId(), null);
	   
	   /*-MARKET-*/
	   colDef = new TableColumnDefinition();           
	   // The host columns from here on describe the position being rectified. None of them is
	   // given an editor anywhere in this class.
	   colDef.setId("MarketId");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "MARKET"));       
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("MarketId", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), new MarketRenderer());
	   
	   /* -------- ISINCode ---------- */
	   colDef = new TableColumnDefinition();        
	   colDef.setId("ISINCode");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "ISIN_CODE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("ISINCode", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), null);
	   
/* -------- SubAccount ---------- */
	   colDef = new TableColumnDefinition();           
	   colDef.setId("SubAccount");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "SUB_ACCOUNT"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	      
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("SubAccount", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), null);
	   
	   
	   /* -------- Long ---------- */
	   colDef = new TableColumnDefinition();        
	   // The current long and short quantities use the no-argument RoundedNumberRenderer, unlike
	   // the exercise and assignment volumes further down.
	   colDef.setId("CurrentLong");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "LONG"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("CurrentLong", TableColumnFactory.createDefault());
	   hostColsSpec.setColumnFormat(colDef.getId(), new RoundedNumberRenderer());
	   
	    /* -------- Short ---------- */
	   colDef = new TableColumnDefinition();        
	   colDef.setId("CurrentShort");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "SHORT"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("CurrentShort", TableColumnFactory.createDefault());
	   hostColsSpec.setColumnFormat(colDef.getId(), new RoundedNumberRenderer());
	   
	   /* -------- ABICode ---------- */
	   colDef = new TableColumnDefinition();        
	   colDef.setId("AbiCode");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "ABI_CODE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("AbiCode", TableColumnFactory.createDefault());
	   hostColsSpec.setColumnFormat(colDef.getId(), null);
	   
	   
	   /* -------- ACC TYPE ---------- */
	   colDef = new TableColumnDefinition();        
	   colDef.setId("AccountType");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "ACCOUNT_TYPE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("AccountType", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), new AccountTypeRenderer());

	   
	   
	    /* -------- SeriesId/Name ---------- */
	   colDef = new TableColumnDefinition();        
	   colDef.setId("SeriesId");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "SERIES_NAME"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.LEFT);
	   hostColsSpec.setColumnRenderer("SeriesId", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), null);
	   
	   

	   /* -------- Symbol ---------- */
	   colDef = new TableColumnDefinition();       
	   colDef.setId("Symbol");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "SYMBOL"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("Symbol", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), null);

	   /* -------- ProductType ---------- */
	   colDef = new TableColumnDefinition();        
	   colDef.setId("ProductType");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "PRODUCT_TYPE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("ProductType", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), null);
	  
	   
	   
	   /* -------- ExpirationMonth ---------- */
	   colDef = new TableColumnDefinition();           
	   colDef.setId("ExpirationMonth");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "EXPIRATION_MONTH"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("ExpirationMonth", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(),new ExpirationMonthRenderer());
	   


	   /*-ExpirationDate-*/
	   colDef = new TableColumnDefinition();           
	   // ExpirationDate, OpeningDate and LastOperation each get their own DateRenderer instance.
	   colDef.setId("ExpirationDate");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "EXPIRATION_DATE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("ExpirationDate", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), new DateRenderer());


	   
	   /*-Strike Price-*/
	   colDef = new TableColumnDefinition();        
	   colDef.setId("StrikePrice");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "STRIKE_PRICE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("StrikePrice", TableColumnFactory.createDefault());
	   // Price columns use SubNumberPriceRounded with grouping turned off. The variable is
	   // reassigned with a fresh renderer for each later numeric column, so no two columns share
	   // one instance.
	   RoundedNumberRenderer renderer = new RoundedNumberRenderer(new SubNumberPriceRounded(),4,4);
	   renderer.setGrouping(false);
	   hostColsSpec.setColumnFormat(colDef.getId(), renderer);
	   
	   
	   /*-Put Call-*/
	   colDef = new TableColumnDefinition();           
	   colDef.setId("PutCall");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "PUT_CALL"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("PutCall", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), null);

	   
	   /*-Opening Date-*/
	   colDef = new TableColumnDefinition();           
	   colDef.setId("OpeningDate");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "POSITIONS_TABLE_OPENING_DATE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("OpeningDate", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), new DateRenderer());
	   
	   /*-Last Operation-*/
	   colDef = new TableColumnDefinition();            
	   colDef.setId("LastOperation");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "POSITIONS_TABLE_LAST_OPERATION"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("LastOperation", new TextColumnRenderer());
	   hostColsSpec.setColumnFormat(colDef.getId(), new DateRenderer());
	   
	    /*-Opening LONG-*/
	   colDef = new TableColumnDefinition();          
	   colDef.setId("OpeningLong");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "POSITIONS_TABLE_OPENING_LONG"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("OpeningLong", TableColumnFactory.createDefault());
	   hostColsSpec.setColumnFormat(colDef.getId(), new RoundedNumberRenderer());
	   
	   /*-Opening SHORT-*/
	   colDef = new TableColumnDefinition();           
	   colDef.setId("OpeningShort");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "POSITIONS_TABLE_OPENING_SHORT"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("OpeningShort", TableColumnFactory.createDefault());
	   hostColsSpec.setColumnFormat(colDef.getId(), new RoundedNumberRenderer());
	   
	    /* -------- Transfer Price------------------------ */
	   colDef = new TableColumnDefinition();           
	   colDef.setId("TransferPrice");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "TRANSFER_PRICE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
       
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("TransferPrice", TableColumnFactory.createDefault());
	   renderer =  new RoundedNumberRenderer(new SubNumberPriceRounded(),4,4) ;
	   renderer.setGrouping(false);
	   hostColsSpec.setColumnFormat(colDef.getId(), renderer);
	   
	   /* -------- In Advance Exercise Volume ---------- */
	   colDef = new TableColumnDefinition();           
	   colDef.setId("InAdvanceExercise");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "POSITIONS_TABLE_IN_ADV_EXERCISE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("InAdvanceExercise", TableColumnFactory.createDefault());
	   // The four exercise and assignment volume columns use SubNumberQuantityRoundedAdaptive with
	   // grouping turned off. The ids InAdvanceAssignement and Assignement must match the keys in
	   // the row maps exactly as spelled.
	   renderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(),3,3);
	   renderer.setGrouping(false);
	   hostColsSpec.setColumnFormat(colDef.getId(), renderer);
	   
	   /* -------- In Advance Assignment Volume --------- */
	   colDef = new TableColumnDefinition();           
	   colDef.setId("InAdvanceAssignement");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "POSITIONS_TABLE_IN_ADV_ASSIGNMENT"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("InAdvanceAssignement", TableColumnFactory.createDefault());
	   renderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(),3,3);
	   renderer.setGrouping(false);
	   hostColsSpec.setColumnFormat(colDef.getId(), renderer);
	   
	   /* -------- Exercise Volume --------- */
	   colDef = new TableColumnDefinition();           
	   colDef.setId("Exercise");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "POSITIONS_TABLE_EXERCISE"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("Exercise", TableColumnFactory.createDefault());
	   renderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(),3,3);
	   renderer.setGrouping(false);
	   hostColsSpec.setColumnFormat(colDef.getId(), renderer);
	   
	   /* -------- Assignment Volume --------- */
	   colDef = new TableColumnDefinition();        
	   colDef.setId("Assignement");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "POSITIONS_TABLE_ASSIGNMENT"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("Assignement", TableColumnFactory.createDefault());
	   renderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(),3,3);
	   renderer.setGrouping(false);
	   hostColsSpec.setColumnFormat(colDef.getId(), renderer);

		
	   /* -------- In the money amount --------- */
	   colDef = new TableColumnDefinition();        
	   colDef.setId("InTheMoneyAmount");
	   colDef.setTitle(LocalizationUtil.getString(tool.getSession().getLanguage(), "POSITIONS_TABLE_IN_THE_MONEY_AMOUNT"));    
       hostColsSpec.addColumn(colDef);
	   hostColsSpec.setPrimaryKey(colDef.getId()); 
	   hostColsSpec.setAlignment(SwingConstants.RIGHT);
	   hostColsSpec.setColumnRenderer("InTheMoneyAmount", TableColumnFactory.createDefault());
	   
	   // Same quantity renderer type as the volume columns, but built with 6,6 instead of 3,3.
	   renderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(),6,6);
	   renderer.setGrouping(false);
	   hostColsSpec.setColumnFormat(colDef.getId(), renderer);
		
	   /*-Color-*/
		colDef = new TableColumnDefinition();            
		// The title is a literal, not a localized key, because the column is hidden right after
		// the table is built.
		colDef.setId("Color");
		colDef.setTitle("COLOR");    
	    modelColsSpec.addColumn(colDef);
	    modelColsSpec.setPrimaryKey(colDef.getId()); 
		modelColsSpec.setAlignment(SwingConstants.RIGHT);
		modelColsSpec.setColumnRenderer("Color", new TextColumnRenderer());
		modelColsSpec.setColumnFormat(colDef.getId(), null);	   
	   
		// Both specs get their own freshly created set of common columns.
		modelColsSpec.addColumn(TableSpecFactory.createCommonColumns());
		hostColsSpec.addColumn(TableSpecFactory.createCommonColumns());

		// The model and host classes passed here are the ones cast back below. gTableModel is
		// taken from the table after it is built, and initButtons captures it later.
		myGTable = TableFactory.create(GTableType.class, RecordTableModel.class, EditableTableHost.class, EditableTableHost.class, hostColsSpec, modelColsSpec, null,true, null, null, true, true, true, true, true, false, false, false, null);
		gTableModel = (RecordTableModel) myGTable.getModel();
		
		((EditableTableHost)myGTable.getInnerTable()).setColumnRenderer("Volume", new VolumeRenderer());
		((EditableTableHost)myGTable.getInnerTable()).setColumnRenderer("PositionType", new ComboBoxCellRenderer(this.longShortComboBoxModel));
		((EditableTableHost)myGTable.getInnerTable()).setColumnRenderer("GrossPositionRectification", new ComboBoxCellRenderer(this.rectifyPositionComboBoxModel));
		((EditableTableHost)myGTable.getInnerTable()).setColumnRenderer("AdditionalInfo", AdditionalInfoRenderer.create());
		
		// Sorting is on, while column resizing is off.
		myGTable.setSortingEnabled(true);
		// Color stays in the model but is hidden from view.
		myGTable.setColumnVisible("Color", false);
	    myGTable.setColumnsResizable(false);
	    
	    // Registered after the model exists, so it also receives the events fired by the addRecord
	    // calls in loadRows.
	    gTableModel.addTableModelListener(new RectifyTableListener(this));
		hostColsSpec.clear();
	}
	
	
	/**
	 * Builds the receiver row: a label and two editable combos over models that start on an empty
	 * AbiInfoList and are filled later by loadRows.
	 */
	@Override
	protected void initInfoPanel()
	{
		this.customerLb = new JLabel(LocalizationUtil.getString(tool.getSession().getLanguage(), "RECEIVER_MEMBER"));
		
		AbiInfoList V = new AbiInfoList();
		// Both models wrap the same list V and differ only in the third argument, 0 for the code
		// combo and 1 for the description combo.
		pcmAbi = new AbiComboBoxModel(null, V, 0);	
		pcmDesc = new AbiComboBoxModel(null, V, 1);
		// Linking in both directions lets a change made through either model be passed to the
		// other.
		pcmAbi.link(pcmDesc);
		pcmDesc.link(pcmAbi);
		abiComboBox = new JComboBox (pcmAbi);
    // Editable so the user can type. The ComboTextDocument installed on the editor component works
    // on the combo it is built with.
    abiComboBox.setEditable(true);
    abiComboBox.setPreferredSize(new Dimension(70, 22));
    ((JTextComponent) abiComboBox.getEditor().getEditorComponent()).setDocument(new ComboTextDocument(abiComboBox));

		descComboBox = new JComboBox (pcmDesc);
    descComboBox.setEditable(true);
    descComboBox.setPreferredSize(new Dimension(240, 22));
    ((JTextComponent) descComboBox.getEditor().getEditorComponent()).setDocument(new ComboTextDocument(descComboBox));

		// FlowLayout.CENTER keeps the label and both combos in one centered row at their preferred
		// sizes.
		infoPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		infoPanel.add(this.customerLb);
		infoPanel.add(abiComboBox);
		infoPanel.add(descComboBox);
		
	}
	
	/**
	 * OK starts disabled and nothing in this class enables it. Close goes through
	 * ConfirmCloseListener.
	 */
	@Override
	protected void initButtons()
	{
		okButton = new JButton(LocalizationUtil.getString(tool.getSession().getLanguage(), "OK"));
		okButton.setEnabled(false);
		// The submit listener takes an array of models; this panel passes one element, gTableModel
		// as it is when this runs. That is why initTable must run before this method, or the array
		// holds null.
		RecordTableModel m[] = new RecordTableModel[1];
		m[0] = gTableModel;
		okButton.addActionListener(new SubmitRectifyListener(this, m));
		closeButton = new JButton(LocalizationUtil.getString(tool.getSession().getLanguage(), "CLOSE"));    
		closeButton.addActionListener(new ConfirmCloseListener(this));
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(okButton);
		buttonPanel.add(closeButton);
	}
	
	/**
	 * Locks the panel. It installs editors with the flag set to false on the four editable
	 * columns, disables both receiver combos and turns off row selection. It reuses
	 * numberCellEditor, so setEditable must have run at least once before, and loadRows does call
	 * it.
	 */
	@Override
	protected void setReadOnly()
	{
		((EditableTableHost)myGTable.getInnerTable()).setCellEditor(null, "Volume", false, this.numberCellEditor);
		((EditableTableHost)myGTable.getInnerTable()).setCellEditor(null, "PositionType", false, new ComboBoxCellEditor(this.longShortComboBoxModel));
		((EditableTableHost)myGTable.getInnerTable()).setCellEditor(null, "GrossPositionRectification", false, new ComboBoxCellEditor(this.rectifyPositionComboBoxModel));
		((EditableTableHost)myGTable.getInnerTable()).setCellEditor(null, "AdditionalInfo", false, new DefaultCellEditor(new JTextField()) );

		// Stops the receiver from being changed while the table is locked.
		this.abiComboBox.setEnabled(false);
			this.descComboBox.setEnabled(false);
		this.myGTable.setRowSelectionAllowed(false);
	}
	
	/**
	 * Unlocks the panel. It installs editors with the flag set to true on the four editable
	 * columns and enables both receiver combos. New editor instances are created on every call,
	 * and loadRows calls this on every load.
	 */
	@Override
	protected void setEditable()
	{
		// This instance is stored for setReadOnly, while the editable Volume column gets a
		// separate new NumberCellEditor on the next line.
		this.numberCellEditor	= new NumberCellEditor();
		((EditableTableHost)myGTable.getInnerTable()).setCellEditor(null, "Volume", true, new NumberCellEditor());
		((EditableTableHost)myGTable.getInnerTable()).setCellEditor(null, "PositionType", true, new ComboBoxCellEditor(this.longShortComboBoxModel));
		((EditableTableHost)myGTable.getInnerTable()).setCellEditor(null, "GrossPositionRectification", true, new ComboBoxCellEditor(this.rectifyPositionComboBoxModel));
		// The AdditionalInfo editor uses a LimitedTextDocument built with 50 as its limit. The
		// read-only editor in setReadOnly uses a plain JTextField without it.
		JTextField tf1 = new JTextField();
		tf1.setDocument(new LimitedTextDocument(50));
		((EditableTableHost)myGTable.getInnerTable()).setCellEditor(null, "AdditionalInfo", true, new DefaultCellEditor(tf1));

		this.abiComboBox.setEnabled(true);
		this.descComboBox.setEnabled(true);
		// Row selection stays off in both modes, so the user works in cells rather than picking
		// rows.
		this.myGTable.setRowSelectionAllowed(false);

	}
	
}
