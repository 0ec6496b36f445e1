/*
 * Sets up a dialog panel for rectifying positions: a table that shows read-only position data next
 * to editable columns for volume, long/short type, gross-rectification choice, sub-account and
 * free-text info, plus OK and Close buttons. buildColumns defines two column specs and builds the
 * table and its RecordTableModel; createButtons wires the OK action to that model.
 * loadSelectedRows switches the table to editable editors, installs a sub-account editor seeded
 * from the first row, and copies every given row into the model. applyReadOnlyEditors and
 * applyEditableEditors swap the cell editors of the same columns between non-editable and editable
 * instances. The combo-box models built in buildColumns are shared by the renderers and by both
 * editor sets.
 */
package unnamed;

import it.brilevik.gatemarket.gui.ui.table.RecordTableModel;
import it.brilevik.gatemarket.gui.ui.table.TableColumnDefinition;
import it.brilevik.gatemarket.gui.ui.table.TableColumnFactory;
import it.brilevik.gatemarket.gui.ui.table.TableDataException;
import it.brilevik.gatemarket.gui.ui.table.TextColumnRenderer;
import it.brilevik.gatemarket.gui.util.TableFactory;
import it.brilevik.gatemarket.typedef.defaults.SubNumberPriceRounded;
import it.brilevik.gatemarket.typedef.defaults.SubNumberQuantityRoundedAdaptive;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import test.ColumnFilterOne;
import test.ColumnFilterTwo;

public class RectifyPositionPanel extends BaseGatePanel
{

  /**
   * Assigned only in applyEditableEditors; applyReadOnlyEditors reuses this instance for the
   * Volume column, so it holds null until an editable pass has run.
   */
  private NumberCellEditor numberCellEditor;

  /**
   * Set back to false on every loadSelectedRows call, so each new batch of rows starts out as not
   * submitted.
   */
  boolean alreadySubmitted = false;

  /**
   * Replaced on each loadSelectedRows call with the list the caller passes in; this class keeps
   * the reference and does not read it.
   */
  ArrayList  activeSubAccParams;



  /**
   * Hands the frame and the owning dialog to the base panel unchanged and adds no state of its
   * own.
   */
  public RectifyPositionPanel( ApplicationFrame   parentFrame,
                              MultipleSubAccountChangeDialog parentDialog )
  {
    super( parentFrame, parentDialog );
  }



  /**
   * Puts the table into editable mode and then appends the rows to the existing model, so rows
   * from an earlier load are not removed here. The list must hold at least one Map, because the
   * first element is read with no size check: an empty list throws IndexOutOfBoundsException after
   * the editors are applied but before any field changes. An element that is not a Map causes a
   * ClassCastException.
   */
  public void loadSelectedRows( List  rowsToBeSuppliedToCells, ArrayList activeSubAccParams)
  {
    applyEditableEditors();

    // Only the first row's SubAccount value seeds the sub-account renderer and editor. For
    // example, with rows whose SubAccount values are A and B, both rows get a combo built from A.
    Map  sourceRecord = (Map)(rowsToBeSuppliedToCells.get( 0 ));
    Object subAcc = sourceRecord.get( "SubAccount" );

    installSubAccountEditor(subAcc);

    // Reset before the rows are added, so model listeners fired by addRow already see the flag
    // cleared for the new batch.
    this.alreadySubmitted = false;

    this.activeSubAccParams = activeSubAccParams;
    // selectedRows keeps the caller's list reference, not a copy, so later changes to that list
    // show through this field.
    this.selectedRows =  rowsToBeSuppliedToCells;

    // Rows are added one at a time in list order. A row that the model rejects is skipped, and the
    // loop goes on with the next one.
    for ( int i = 0; i <rowsToBeSuppliedToCells.size(); i++ )
        {
          try
          {
            gTableModel.addRow( (Map)(rowsToBeSuppliedToCells.get( i )) );
          }
          catch ( TableDataException e )
          {
            // A TableDataException is only printed. The row is then missing from the table, and
            // the caller is not told.
            e.printStackTrace();
          }
        }
    // A single refresh after all inserts, rather than one per row, updates the display once for
    // the whole batch.
    myGTable.refresh();

    }



    /**
     * Replaces the SubAccount renderer and editor with new combo-based ones built around the given
     * value. This is called on every load, so each batch gets a fresh pair seeded from its own
     * first row.
     */
    private void installSubAccountEditor(Object defaultValue    )
    {

        EditableTableHost host = (EditableTableHost)myGTable.getTableComponent();
        host.setRenderer( "SubAccount", new ComboBoxCellRenderer( defaultValue) );

        // The true flag marks the column as editable, in line with the other editable calls in
        // applyEditableEditors.
        host.setEditor(null,  "SubAccount", true, new ComboBoxCellEditor( defaultValue));


    }




  /**
   * Builds two column specs, creates the table from them, and then attaches renderers, sorting
   * settings and the model listener. The table and model fields assigned here are read by
   * createButtons and by both editor methods, so those depend on this method having run first.
   */
  @Override
  protected void buildColumns()
  {

    // The long/short and yes/no combo models are fields because the renderers set later in this
    // method and the editors in both apply methods all reference these same instances. The
    // displayed and editable choices therefore stay identical.
    this.longShortComboBoxModel = new DefaultComboBoxModel();

    this.longShortComboBoxModel.addElement(LocalizationUtil.getString(tool.get().getLocale(), "LONG"));

    this.longShortComboBoxModel.addElement(LocalizationUtil.getString(tool.get().getLocale(), "SHORT"));

    this.rectifyPositionComboBoxModel = new DefaultComboBoxModel();

    // Choices are stored as localized display strings, so the cell values they produce are
    // locale-dependent text, not fixed codes.
    this.rectifyPositionComboBoxModel.addElement(LocalizationUtil.getString(tool.get().getLocale(), "YES"));

    this.rectifyPositionComboBoxModel.addElement(LocalizationUtil.getString(tool.get().getLocale(), "NO"));

    // cSpecs collects the columns that receive editors and renderers through the host: Volume,
    // PositionType, GrossPositionRectification, SubAccount, AdditionalInfo, plus Result and Color.
    // cSpecs1 collects the position-detail columns, which get no editors in this class.
    TableColumnsSpec  cSpecs    = new TableColumnsSpec();
    TableColumnsSpec  cSpecs1   = new TableColumnsSpec();



    // Both specs start with the same three filter entries, added before any data column.
    cSpecs.addColumn(new ColumnFilterOne() );
    cSpecs.addColumn(new ColumnFilterTwo() );
    cSpecs.addColumn( TableSpecFactory.createDefaultFilter() );

    cSpecs1.addColumn(new ColumnFilterOne() );
    cSpecs1.addColumn(new ColumnFilterTwo() );
    cSpecs1.addColumn( TableSpecFactory.createDefaultFilter() );


    // Each column follows the same sequence: set the id, set the header, add the definition to the
    // spec, then set key, alignment, column type and format. The id string passed to setColumnType
    // is the same literal as the column id, so a rename must change both.
    TableColumnDefinition  aCol_Volume = new TableColumnDefinition();

    aCol_Volume.setColumnId("Volume");
    // Unlike every other header, this lookup passes the locale converted to a String rather than
    // the locale object itself.
    aCol_Volume.setHeader(LocalizationUtil.getString(String.valueOf(tool.get().getLocale()), "VOLUME"));

    cSpecs.addColumn( aCol_Volume );
    cSpecs.setKey( aCol_Volume.getKey() );
    cSpecs.setAlignment( SwingConstants.RIGHT );
    cSpecs.setColumnType( "Volume", TableColumnFactory.createDefault() );
    // Volume is the only column in cSpecs with a non-null format; the other columns in that spec
    // pass null here.
    cSpecs.setFormat( aCol_Volume.getKey(), new VolumeFormat()  );



    TableColumnDefinition  aCol_LongShortType = new TableColumnDefinition();
    aCol_LongShortType.setColumnId("PositionType");
    aCol_LongShortType.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "LONG_SHORT"));
    cSpecs.addColumn( aCol_LongShortType );
    cSpecs.setKey( aCol_LongShortType.getKey() );
    cSpecs.setAlignment( SwingConstants.RIGHT );
    // Although the type is text, the cell is later drawn by a combo renderer over the long/short
    // model and edited through a combo editor.
    cSpecs.setColumnType( "PositionType", new TextColumnRenderer()  );
    cSpecs.setFormat( aCol_LongShortType.getKey(), null  );


    TableColumnDefinition  aCol_GrossPositionRectification = new TableColumnDefinition();
    aCol_GrossPositionRectification.setColumnId("GrossPositionRectification");
    aCol_GrossPositionRectification.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "RECTIFY_POSITION"));
    cSpecs.addColumn( aCol_GrossPositionRectification );
    cSpecs.setKey( aCol_GrossPositionRectification.getKey() );
    cSpecs.setAlignment( SwingConstants.CENTER );
    cSpecs.setColumnType( "GrossPositionRectification", new TextColumnRenderer()  );
    cSpecs.setFormat( aCol_GrossPositionRectification.getKey(), null  );


    // This SubAccount column in cSpecs is the editable one. The read-only original value lives in
    // the separate OrigSubAccount column of cSpecs1, under the same localized header.
    TableColumnDefinition  aCol_SubAccount = new TableColumnDefinition();
    aCol_SubAccount.setColumnId("SubAccount");
    aCol_SubAccount.setHeader(LocalizationUtil.getString(tool.get().getLocale(),"SUB_ACCOUNT" ));

    cSpecs.addColumn( aCol_SubAccount );
    cSpecs.setKey( aCol_SubAccount.getKey() );
    cSpecs.setAlignment( SwingConstants.RIGHT );
    // Its renderer is not set in this method; installSubAccountEditor supplies it once
    // loadSelectedRows knows a default value.
    cSpecs.setColumnType( "SubAccount", new TextColumnRenderer()  );



    cSpecs.setFormat( aCol_SubAccount.getKey(), null  );



    TableColumnDefinition  aCol_AdditionalInfo = new TableColumnDefinition();

    aCol_AdditionalInfo.setColumnId("AdditionalInfo");
    aCol_AdditionalInfo.setHeader(LocalizationUtil.getString(tool.get().getLocale(),"ADDITIONAL_INFO" ));

    cSpecs.addColumn( aCol_AdditionalInfo );
    cSpecs.setKey( aCol_AdditionalInfo.getKey() );
    cSpecs.setAlignment( SwingConstants.RIGHT );
    cSpecs.setColumnType( "AdditionalInfo", new TextColumnRenderer()  );



    cSpecs.setFormat( aCol_AdditionalInfo.getKey(), null  );



    // Result has no editor in either apply method, so its cells are only displayed.
    TableColumnDefinition  aCol_Result = new TableColumnDefinition();

    aCol_Result.setColumnId("Result");
    aCol_Result.setHeader(LocalizationUtil.getString(tool.get().getLocale(),"TRANSACTION_RESULT" ));

    cSpecs.addColumn( aCol_Result );
    cSpecs.setKey( aCol_Result.getKey() );
    cSpecs.setAlignment( SwingConstants.RIGHT );
    cSpecs.setColumnType( "Result", new TextColumnRenderer()  );



    cSpecs.setFormat( aCol_Result.getKey(), null  );


    // From here on, columns go into cSpecs1, which create receives as the first spec argument.
    TableColumnDefinition  col_Market = new TableColumnDefinition();
    col_Market.setColumnId("MarketId");
    col_Market.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "MARKET"));
    cSpecs1.addColumn( col_Market );
    cSpecs1.setKey( col_Market.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "MarketId", new TextColumnRenderer()  );
    // Market values pass through a dedicated format object, unlike most text columns in this spec,
    // which use a null format.
    cSpecs1.setFormat( col_Market.getKey(), new MarketRenderer()  );


    TableColumnDefinition  isin_Code = new TableColumnDefinition();
    isin_Code.setColumnId("ISINCode");
    isin_Code.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "ISIN_CODE"));
    cSpecs1.addColumn( isin_Code );
    cSpecs1.setKey( isin_Code.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "ISINCode", new TextColumnRenderer()  );
    cSpecs1.setFormat( isin_Code.getKey(), null  );



    TableColumnDefinition  col_SubAccount = new TableColumnDefinition();
    col_SubAccount.setColumnId("OrigSubAccount");
    col_SubAccount.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "SUB_ACCOUNT"));
    cSpecs1.addColumn( col_SubAccount );
    cSpecs1.setKey( col_SubAccount.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "OrigSubAccount", new TextColumnRenderer()  );
    cSpecs1.setFormat( col_SubAccount.getKey(), null  );




    // CurrentLong and CurrentShort use the default column type and a RoundedNumberRenderer built
    // with no arguments, the same setup as OpeningLong and OpeningShort further down.
    TableColumnDefinition  col_CurrentLong = new TableColumnDefinition();
    col_CurrentLong.setColumnId("CurrentLong");
    col_CurrentLong.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "LONG"));
    cSpecs1.addColumn( col_CurrentLong );
    cSpecs1.setKey( col_CurrentLong.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "CurrentLong", TableColumnFactory.createDefault() );
    cSpecs1.setFormat( col_CurrentLong.getKey(), new RoundedNumberRenderer()  );


    TableColumnDefinition  col_CurrentShort = new TableColumnDefinition();
    col_CurrentShort.setColumnId("CurrentShort");
    col_CurrentShort.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "SHORT"));
    cSpecs1.addColumn( col_CurrentShort );
    cSpecs1.setKey( col_CurrentShort.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "CurrentShort", TableColumnFactory.createDefault() );
    cSpecs1.setFormat( col_CurrentShort.getKey(), new RoundedNumberRenderer()  );






    // AbiCode uses the default column type rather than the text type, yet has no format object.
    TableColumnDefinition  abiCode = new TableColumnDefinition();
    abiCode.setColumnId("AbiCode");
    abiCode.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "ABI_CODE"));
    cSpecs1.addColumn( abiCode );
    cSpecs1.setKey( abiCode.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "AbiCode", TableColumnFactory.createDefault()  );
    cSpecs1.setFormat( abiCode.getKey(), null  );


    TableColumnDefinition  accountType = new TableColumnDefinition();
    accountType.setColumnId("AccountType");
    accountType.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "ACCOUNT_TYPE") );
    cSpecs1.addColumn( accountType );
    cSpecs1.setKey( accountType.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "AccountType", new TextColumnRenderer()  );
    cSpecs1.setFormat( accountType.getKey(), new AccountTypeRenderer()  );



    TableColumnDefinition  sId = new TableColumnDefinition();
    sId.setColumnId("SeriesId");
    sId.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "SERIES_NAME" ));
    cSpecs1.addColumn( sId );
    cSpecs1.setKey( sId.getKey() );
    // SeriesId is the only column in either spec set to left alignment.
    cSpecs1.setAlignment( SwingConstants.LEFT );
    cSpecs1.setColumnType( "SeriesId", new TextColumnRenderer()  );
    cSpecs1.setFormat( sId.getKey(), null  );



    TableColumnDefinition  symbol = new TableColumnDefinition();
    symbol.setColumnId("Symbol");
    symbol.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "SYMBOL") );
    cSpecs1.addColumn( symbol );
    cSpecs1.setKey( symbol.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "Symbol", new TextColumnRenderer()  );
    cSpecs1.setFormat( symbol.getKey(), null  );



    TableColumnDefinition  prodType = new TableColumnDefinition();
    prodType.setColumnId("ProductType");
    prodType.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "PRODUCT_TYPE" ));
    cSpecs1.addColumn( prodType );
    cSpecs1.setKey( prodType.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "ProductType", new TextColumnRenderer()  );
    cSpecs1.setFormat( prodType.getKey(), null  );



    TableColumnDefinition  expMonth = new TableColumnDefinition();
    expMonth.setColumnId("ExpirationMonth");
    expMonth.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "EXPIRATION_MONTH" ));
    cSpecs1.addColumn( expMonth );
    cSpecs1.setKey( expMonth.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "ExpirationMonth", new TextColumnRenderer()  );
    cSpecs1.setFormat( expMonth.getKey(), new ExpirationMonthRenderer()  );


    TableColumnDefinition  expDate = new TableColumnDefinition();
    expDate.setColumnId("ExpirationDate");
    expDate.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "EXPIRATION_DATE" ));
    cSpecs1.addColumn( expDate );
    cSpecs1.setKey( expDate.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "ExpirationDate", new TextColumnRenderer()  );
    cSpecs1.setFormat( expDate.getKey(), new DateRenderer()  );


    TableColumnDefinition  strikePrice = new TableColumnDefinition();
    strikePrice.setColumnId("StrikePrice");
    strikePrice.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "STRIKE_PRICE" ));
    cSpecs1.addColumn( strikePrice );
    cSpecs1.setKey( strikePrice.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "StrikePrice", TableColumnFactory.createDefault()  );
    // The strike price renderer is built with exactly the same arguments and grouping setting as
    // the transfer price renderer, so the two price columns format alike.
    RoundedNumberRenderer  strikePriceRenderer = new RoundedNumberRenderer(new SubNumberPriceRounded(), 4, 4);
    strikePriceRenderer.setGrouping(false);
    cSpecs1.setFormat( strikePrice.getKey(),strikePriceRenderer  );


    TableColumnDefinition  putCall = new TableColumnDefinition();
    putCall.setColumnId("PutCall");
    putCall.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "PUT_CALL" ));
    cSpecs1.addColumn( putCall );
    cSpecs1.setKey( putCall.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "PutCall", new TextColumnRenderer()  );
    cSpecs1.setFormat( putCall.getKey(), null  );


    TableColumnDefinition  openingDate = new TableColumnDefinition();
    openingDate.setColumnId("OpeningDate");
    openingDate.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "POSITIONS_TABLE_OPENING_DATE" ));
    cSpecs1.addColumn( openingDate );
    cSpecs1.setKey( openingDate.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "OpeningDate", new TextColumnRenderer()  );
    cSpecs1.setFormat( openingDate.getKey(), new DateRenderer()  );





    TableColumnDefinition  lastOp = new TableColumnDefinition();
    lastOp.setColumnId("LastOperation");
    lastOp.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "POSITIONS_TABLE_LAST_OPERATION" ));
    cSpecs1.addColumn( lastOp );
    cSpecs1.setKey( lastOp.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "LastOperation", new TextColumnRenderer()  );
    cSpecs1.setFormat( lastOp.getKey(), new DateRenderer()  );




    TableColumnDefinition  openingLong = new TableColumnDefinition();
    openingLong.setColumnId("OpeningLong");
    openingLong.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "POSITIONS_TABLE_OPENING_LONG" ));
    cSpecs1.addColumn( openingLong );
    cSpecs1.setKey( openingLong.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "OpeningLong", TableColumnFactory.createDefault()  );
    cSpecs1.setFormat( openingLong.getKey(), new RoundedNumberRenderer()  );


    TableColumnDefinition  openingShort = new TableColumnDefinition();
    openingShort.setColumnId("OpeningShort");
    openingShort.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "POSITIONS_TABLE_OPENING_SHORT") );
    cSpecs1.addColumn( openingShort );
    cSpecs1.setKey( openingShort.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "OpeningShort", TableColumnFactory.createDefault()  );
    cSpecs1.setFormat( openingShort.getKey(), new RoundedNumberRenderer()  );


    TableColumnDefinition  transferPrice = new TableColumnDefinition();
    transferPrice.setColumnId("TransferPrice");
    transferPrice.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "TRANSFER_PRICE") );
    cSpecs1.addColumn( transferPrice );
    cSpecs1.setKey( transferPrice.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "TransferPrice", TableColumnFactory.createDefault()  );
    RoundedNumberRenderer  transferPriceRenderer = new RoundedNumberRenderer(new SubNumberPriceRounded(), 4, 4);
    transferPriceRenderer.setGrouping(false);
    cSpecs1.setFormat( transferPrice.getKey(), transferPriceRenderer  );


    TableColumnDefinition  inAdvExerc = new TableColumnDefinition();
    inAdvExerc.setColumnId("InAdvanceExercise");
    inAdvExerc.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "POSITIONS_TABLE_IN_ADV_EXERCISE") );
    cSpecs1.addColumn( inAdvExerc );
    cSpecs1.setKey( inAdvExerc.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "InAdvanceExercise", TableColumnFactory.createDefault()  );
    // The four exercise and assignment quantity columns share one renderer setup: the adaptive
    // quantity rounding, the arguments 3 and 3, and grouping off. Each column gets its own
    // instance.
    RoundedNumberRenderer  inAdvExercRenderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(), 3, 3);
    inAdvExercRenderer.setGrouping(false);
    cSpecs1.setFormat( inAdvExerc.getKey(), inAdvExercRenderer  );


    TableColumnDefinition  inAdvAss = new TableColumnDefinition();
    // The ids InAdvanceAssignement and Assignement are spelled this way in both setColumnId and
    // setColumnType, so any change must keep the two calls matching.
    inAdvAss.setColumnId("InAdvanceAssignement");
    inAdvAss.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "POSITIONS_TABLE_IN_ADV_ASSIGNMENT") );
    cSpecs1.addColumn( inAdvAss );
    cSpecs1.setKey( inAdvAss.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "InAdvanceAssignement", TableColumnFactory.createDefault()  );
    RoundedNumberRenderer  inAdvAssRenderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(), 3, 3);
    inAdvAssRenderer.setGrouping(false);
    cSpecs1.setFormat( inAdvAss.getKey(), inAdvAssRenderer  );


    TableColumnDefinition  exercise = new TableColumnDefinition();
    exercise.setColumnId("Exercise");
    exercise.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "POSITIONS_TABLE_EXERCISE") );
    cSpecs1.addColumn( exercise );
    cSpecs1.setKey( exercise.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "Exercise", TableColumnFactory.createDefault()  );
    RoundedNumberRenderer  exerciseRenderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(), 3, 3);
    exerciseRenderer.setGrouping(false);
    cSpecs1.setFormat( exercise.getKey(), exerciseRenderer  );


    TableColumnDefinition  assignment = new TableColumnDefinition();
    assignment.setColumnId("Assignement");
    assignment.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "POSITIONS_TABLE_ASSIGNMENT") );
    cSpecs1.addColumn( assignment );
    cSpecs1.setKey( assignment.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "Assignement", TableColumnFactory.createDefault()  );
    RoundedNumberRenderer  assignmentRenderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(), 3, 3);
    assignmentRenderer.setGrouping(false);
    cSpecs1.setFormat( assignment.getKey(), assignmentRenderer  );


    TableColumnDefinition  inTMonAmount = new TableColumnDefinition();
    inTMonAmount.setColumnId("InTheMoneyAmount");
    inTMonAmount.setHeader(LocalizationUtil.getString(tool.get().getLocale(), "POSITIONS_TABLE_IN_THE_MONEY_AMOUNT") );
    cSpecs1.addColumn( inTMonAmount );
    cSpecs1.setKey( inTMonAmount.getKey() );
    cSpecs1.setAlignment( SwingConstants.RIGHT );
    cSpecs1.setColumnType( "InTheMoneyAmount", TableColumnFactory.createDefault()  );
    // In-the-money amount uses the same adaptive quantity rounding but with the arguments 6 and 6,
    // unlike the 3 and 3 of the other quantity columns.
    RoundedNumberRenderer  inTMonAmountRenderer = new RoundedNumberRenderer(new SubNumberQuantityRoundedAdaptive(), 6, 6);
    inTMonAmountRenderer.setGrouping(false);
    cSpecs1.setFormat( inTMonAmount.getKey(), inTMonAmountRenderer  );

    // Color goes back into cSpecs after all the cSpecs1 columns. Its header is a literal rather
    // than a localized string, and the column is hidden right after the table is built.
    TableColumnDefinition  color = new TableColumnDefinition();

    color.setColumnId("Color");
    color.setHeader("COLOR" );
    cSpecs.addColumn( color );
    cSpecs.setKey( color.getKey() );
    cSpecs.setAlignment( SwingConstants.RIGHT );
    cSpecs.setColumnType( "Color", new TextColumnRenderer()  );
    cSpecs.setFormat( color.getKey(), null  );



    
    // The model and component classes given here determine the casts that follow: getModel is cast
    // to RecordTableModel, and getTableComponent to EditableTableHost in this method and in every
    // other method that configures editors.
    this.myGTable =  TableFactory.create(
      GTableType.class,
      RecordTableModel.class, EditableTableHost.class, EditableTableHost.class,
      cSpecs1,         cSpecs,
      null,                   
      true,  null,                  
      null,                  
      true,    true,    true,    true,    true,    false,    false,    false,                 
      null);


    // gTableModel is the model that loadSelectedRows fills and that createButtons hands to the
    // submit action.
    this.gTableModel = (RecordTableModel)this.myGTable.getModel();

    EditableTableHost  host = (EditableTableHost)this.myGTable.getTableComponent();
    host.setRenderer( "Volume", new VolumeRenderer() );
    // The combo renderers for PositionType and GrossPositionRectification wrap the shared models,
    // so a cell shows a value from the same list its combo editor offers.
    host.setRenderer( "PositionType", new ComboBoxCellRenderer(  longShortComboBoxModel) );
    host.setRenderer( "GrossPositionRectification", new ComboBoxCellRenderer(  rectifyPositionComboBoxModel) );
    host.setRenderer( "AdditionalInfo", AdditionalInfoRenderer.createRenderer() );
    // Hiding Color keeps it in the model and spec while removing it from view. The column still
    // exists for code that reads it by id.
    myGTable.setColumnVisible("Color", false);

    this.myGTable.setSortingEnabled( true );
    // Column reordering is turned off, while sorting of rows stays enabled.
    this.myGTable.setReorderable( false );


    // The listener receives this panel, so every change to the model, including each addRow during
    // loadSelectedRows, reaches the panel through it.
    this.gTableModel.addTableModelListener(new SubmitButtonUpdater(this));

    // The spec is cleared only after the table has been created and its renderers set. Moving this
    // earlier would hand the factory a cleared cSpecs.
    cSpecs.clear();
    }      

  /**
   * These fields are declared after buildColumns but are assigned at its start, before any
   * renderer or editor uses them.
   */
  private DefaultComboBoxModel longShortComboBoxModel;
  private DefaultComboBoxModel rectifyPositionComboBoxModel;



  /**
   * OK starts disabled and its action is bound to gTableModel as it stands at this moment.
   * buildColumns must therefore have run first, or the action receives an array holding null.
   */
  @Override
  protected void createButtons()
  {
    this.okButton               = new JButton( LocalizationUtil.getString(tool.get().getLocale(), "OK") );

    this.okButton.setEnabled(false);

    // Only the one model of this panel is passed to the submit action, wrapped in a one-element
    // array.
    this.okButton.addActionListener( new SubmitAction(this, new RecordTableModel[]{this.gTableModel}) );

    this.closeButton            = new JButton( LocalizationUtil.getString(tool.get().getLocale(), "CLOSE") );
    // Close gets its own action bound to this panel, separate from the submit path.
    this.closeButton.addActionListener( new CloseAction( this ) );

    // Both buttons sit in a FlowLayout panel, OK first and then Close, in the order they are
    // added.
    this.buttonPanel = new JPanel();
    this.buttonPanel.setLayout( new FlowLayout() );
    this.buttonPanel.add( this.okButton );
    this.buttonPanel.add( this.closeButton );
  }// end createButtons



  /**
   * Re-registers editors on the same editable columns with the editable flag set to false. The
   * columns keep editor objects, but they are marked non-editable, and row selection stays off.
   */
  @Override
  protected void applyReadOnlyEditors()
  {

    EditableTableHost  host = (EditableTableHost)this.myGTable.getTableComponent();
    // Reuses the field set by applyEditableEditors instead of creating a new editor, so it passes
    // null if no editable pass has run yet.
    host.setEditor( null,  "Volume", false, this.numberCellEditor );
    host.setEditor( null,  "PositionType", false,new ComboBoxCellEditor(this.longShortComboBoxModel));
    host.setEditor( null,  "GrossPositionRectification", false, new ComboBoxCellEditor(this.rectifyPositionComboBoxModel));
    host.setEditor( null,  "AdditionalInfo", false,new DefaultCellEditor(new JTextField()));
    // The SubAccount editor here is seeded with a plain new Object() instead of a row value, so it
    // does not carry the default that installSubAccountEditor used.
    host.setEditor( null,  "SubAccount", false ,new ComboBoxCellEditor( new Object()));


    // Row selection is disabled in both modes, so switching modes never turns it back on.
    this.myGTable.setRowSelectionAllowed(false);
  }// end applyReadOnlyEditors



  /**
   * Called at the start of every loadSelectedRows, before the sub-account editor is installed, so
   * SubAccount is handled separately from the four columns set here.
   */
  @Override
  protected void applyEditableEditors()
  {

    // This instance is stored for applyReadOnlyEditors, while the Volume column below gets a
    // separate new instance.
    this.numberCellEditor = new NumberCellEditor();

    EditableTableHost  host = (EditableTableHost)this.myGTable.getTableComponent();
    host.setEditor( null,  "Volume", true, new NumberCellEditor() );
    host.setEditor( null,  "PositionType", true,new ComboBoxCellEditor(this.longShortComboBoxModel));
    // New combo editors are built on each call, but all of them share the long/short and yes/no
    // models created in buildColumns.
    host.setEditor( null,  "GrossPositionRectification", true, new ComboBoxCellEditor(this.rectifyPositionComboBoxModel));

    JTextField textField = new JTextField();
    // AdditionalInfo edits go through a text field whose document is a LimitedTextDocument
    // constructed with 50, replacing the field's default document; the read-only pass uses a plain
    // text field without it.
    textField.setDocument(new LimitedTextDocument(50));
    host.setEditor( null, "AdditionalInfo", true,  new DefaultCellEditor(textField));

    this.myGTable.setRowSelectionAllowed(false);
  }// end applyEditableEditors

}
