/*
 * Shows the positions of one market in a sortable, draggable table fed by the "SubscribePositions"
 * data component. The table has two column groups: main position columns and instrument and
 * exercise detail columns. Streamed rows come through dataUpdated, which keeps only rows of the
 * panel's market and selects rows that match the ISIN/ABI pair stored by setSelectionFilter. For
 * users whose type isn't 1, the constructor builds a popup menu whose listeners each receive the
 * panel. prepareMultipleChange turns the selected rows into maps for the sub-account change
 * dialog. A drag from the table carries a comma-joined text key of the selected position.
 */
package unnamed;

import it.brilevik.gatemarket.clearing.tools.datastorage.datacomponents.DataComponentRegistry;
import it.brilevik.gatemarket.gui.ui.table.ColumnHeader;
import it.brilevik.gatemarket.gui.ui.table.DraggableTable;
import it.brilevik.gatemarket.gui.ui.table.GTableModel;
import it.brilevik.gatemarket.gui.ui.table.NumericComparator;
import it.brilevik.gatemarket.gui.ui.table.TableModelException;
import it.brilevik.gatemarket.gui.ui.table.TextComparator;
import it.brilevik.gatemarket.gui.util.TableFactory;
import it.brilevik.gatemarket.gui.util.ThemeColors;
import it.brilevik.gatemarket.typedef.defaults.SubNumberPriceRounded;
import it.brilevik.gatemarket.typedef.defaults.SubNumberQuantityRoundedAdaptive;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import test.FlatRenderEvent;
import test.InspectRenderEvent;

/**
 * Pannello delle posizioni.
 */
public class PositionsPanel extends BaseTabPanel implements DragGestureListener {
  /**
   * ISIN and ABI values set by setSelectionFilter; while both are non-null, dataUpdated adds each
   * incoming row matching both to the current selection.
   */
  private Object isinSelVal;
  private Object abiSelVal;

  /**
   * The popup and its items are built only when the session user type isn't 1; otherwise all stay
   * null, which is why the update*Dialog methods test the menu first and the getters can return
   * null.
   */
  JPopupMenu multipleSelectionPopupMenu;
  JMenuItem rectifyMenuItem;
  JMenuItem exerciseRequestMenuItem;
  JMenuItem multipleTransferMenuItem;
  JMenuItem multipleSubAccChangeMenuItem;
  MultipleSelectionDialog2 mulTransfPosDialog;
  /**
   * Reused once created; prepareMultipleChange creates it lazily the first time it runs with
   * selectionState true.
   */
  MultipleSubAccountChangeDialog mulSubAccChangesDialog;
  /**
   * Sub-accounts with status "A", gathered from every row passed to prepareMultipleChange; created
   * on first use and never cleared here, so it grows across calls and may hold the same value more
   * than once.
   */
  ArrayList activeSubAccParams;

  public PositionsPanel(ParentWindow parent, Date procDate) {
    super(parent, procDate);
    setLayout(new BorderLayout());
    add(getTablePane(), BorderLayout.CENTER);
    JPanel tmpPanel = getTopPanel();
    // A 38-pixel vertical strut sits at the north edge of the top panel before that panel is
    // placed at the top of this one.
    tmpPanel.add(Box.createVerticalStrut(38), BorderLayout.NORTH);
    add(tmpPanel, BorderLayout.NORTH);
    setOpaque(false);
    // The feature flag is read once and only decides whether the add-to-portfolio item is added
    // below a separator.
    boolean riskMarginsLimit = getParentWindow().getSession().hasFeature("Risk Margins Limit");

    // Users of type 1 get neither the popup menu nor the mouse listener on the table, so none of
    // these actions reach them.
    if (getParentWindow().getSession().getUserType() != 1) {
      rectifyMenuItem = new JMenuItem(LocalizationUtil.getString(getResourceLocale(), "POSITION_PANEL_RECT_MENUITEM"));
      rectifyMenuItem.addActionListener(new RectifyActionListener(this));

      multipleTransferMenuItem = new JMenuItem(LocalizationUtil.getString(getResourceLocale(), "TRANSF_MENUITEM"));
      multipleTransferMenuItem.addActionListener(new MultipleTransferActionListener(this));

      multipleSubAccChangeMenuItem = new JMenuItem(LocalizationUtil.getString(getResourceLocale(), "POSITION_PANEL_SUBACCCHANGE_MENUITEM"));
      multipleSubAccChangeMenuItem.addActionListener(new SubAccountChangeActionListener(this));

      exerciseRequestMenuItem = new JMenuItem(LocalizationUtil.getString(getResourceLocale(), "POSITION_PANEL_EXERCISEREQUEST_MENUITEM"));
      exerciseRequestMenuItem.addActionListener(new ExerciseRequestActionListener(this));

      // The item order here is the order shown in the popup: rectify, transfer, sub-account
      // change, exercise request, then the optional portfolio item.
      multipleSelectionPopupMenu = new JPopupMenu();
      multipleSelectionPopupMenu.add(rectifyMenuItem);
      multipleSelectionPopupMenu.add(multipleTransferMenuItem);
      multipleSelectionPopupMenu.add(multipleSubAccChangeMenuItem);
      multipleSelectionPopupMenu.add(exerciseRequestMenuItem);

      if (riskMarginsLimit) {
        JMenuItem addToPortfolioItem = new JMenuItem(LocalizationUtil.getString(getResourceLocale(), "POSITION_PANEL_ADD_TO_PORTFOLIO_MENUITEM"));
        addToPortfolioItem.addActionListener(new AddToPortfolioActionListener(this));

        multipleSelectionPopupMenu.addSeparator();
        multipleSelectionPopupMenu.add(addToPortfolioItem);
      }

      // Registered only in this branch, after the menu and its items exist.
      myGTable.addMouseListener(new PositionsTableMouseListener(this));
    }
  }

  /**
   * Metodo che prepara la dialog passando i parametri della posizione selezionata per la sostituzione
   * @param rowCntnt Map contenente la posizione attualmente occupata
   * @param selectionState is arrivata una selezione multipla
   */  
  public void prepareMultipleChange(Map rowCntnt, boolean selectionState) {
    // The list is created lazily and kept for the life of the panel.
    if (activeSubAccParams == null) {
      activeSubAccParams = new ArrayList();
    }
    // rowCntnt must hold a non-null SubAccountStatus; only status "A" adds the row's SubAccount to
    // the choices offered in each combo.
    if (rowCntnt.get("SubAccountStatus").equals("A")) {
      activeSubAccParams.add(rowCntnt.get("SubAccount"));
    }
    // With selectionState false, the call only records the sub-account and no dialog is prepared
    // or shown.
    if (selectionState) {
      // These are view positions in the current selection; they are mapped to model rows in the
      // loop below.
      int[] selectedRows = myGTable.getSelectedRows();

      for (int i = 0; i < selectedRows.length; i++) {
        myGTable.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
      }

      GTableModel tableModel = (GTableModel) myGTable.getModel();
      List contentList = new ArrayList();
      // Sorted by natural ordering before the combo models are built, so every row lists the
      // sub-accounts in the same order; the elements must be mutually comparable or the sort
      // throws.
      Collections.sort(activeSubAccParams);

      for (int i = 0; i < selectedRows.length; i++) {
        // The row mapper turns each view index into a model index, so a sorted or filtered table
        // still yields the row the user selected.
        Map rowContent = tableModel.getRowContent(myGTable.getRowMapper().toModelIndex(selectedRows[i]));
        // The original sub-account is kept under OrigSubAccount before SubAccount is overwritten
        // by a combo model; for example, a row with SubAccount "S1" ends with OrigSubAccount "S1"
        // and SubAccount holding the active list.
        rowContent.put("OrigSubAccount", rowContent.get("SubAccount"));
        rowContent.put("Volume", rowContent.get("Volume"));
        // Each row gets the fixed strings PositionType "0" and GrossPositionRectification "1"
        // before it goes to the dialog.
        rowContent.put("PositionType", "0");
        rowContent.put("GrossPositionRectification", "1");
        // Each row gets a new combo model: a DefaultComboBoxModel holds one selected item, so one
        // shared model would tie every row's choice together. Clearing the selection leaves each
        // row with no sub-account chosen.
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(activeSubAccParams.toArray());
        comboModel.setSelectedItem(null);
        rowContent.put("SubAccount", comboModel);

        rowContent.put("AdditionalInfo", rowContent.get("AdditionalInfo"));

        contentList.add(rowContent);
      }

      // The dialog is built once and reused by later calls and by updateSubAccountDialog.
      if (mulSubAccChangesDialog == null) {
        mulSubAccChangesDialog = new MultipleSubAccountChangeDialog(getParentWindow().getFrame(), LocalizationUtil.getString(getParentWindow().getSession().getSettings().getResourceLocale(), "MULTIPLE_SUBACCOUNT_CHANGE_DIALOG_TITLE"), true, getParentWindow().getSession());
      }
      // Showing the dialog is queued on the Swing event thread with invokeLater, so it runs after
      // the current event has been handled.
      SwingUtilities.invokeLater(new ShowSubAccountChangeDialogTask(this, contentList));
    }

  }

  /**
   * Adds three filters from one instrument, namely its ISIN, symbol and id, keyed by the same
   * names the table columns use.
   */
  public void addInstrumentFilters(Instrument i) {
    addFilter("ISINCode", i.getIsinCode());
    addFilter("Symbol", i.getSymbol());
    addFilter("SeriesId", i.getId());
  }

  public String getSelectionKey() {
    return myGTable.getSelectionKey();
  }

  public void setTextFilter(String text) {
    myGTable.setTextFilter(text);
  }

  /**
   * Removal notifications are ignored by this panel.
   */
  @Override
  public void dataRemoved(Map newContent) {
  }

  @Override
  public void dataUpdated(Map newContent, int j) {
    // Rows of other markets are dropped before touching the model; getMarketId() must not return
    // null here.
    if (!getMarketContext().getMarketId().equals(newContent.get("MarketId")))
      return;

    GTableModel tableModel = (GTableModel) myGTable.getModel();

    try {
      // putRow stores the row and returns its key, which the selection step uses to find the row's
      // view index.
      Object key = tableModel.putRow(newContent);

      // Both filter values must be set and equal the row's AbiCode and ISINCode; a match is added
      // to the selection without clearing rows already selected.
      if (isinSelVal != null && abiSelVal != null && abiSelVal.equals(newContent.get("AbiCode")) && isinSelVal.equals(newContent.get("ISINCode"))) {
        int realIndex = myGTable.getRowMapper().viewIndexOf(key);
        myGTable.getSelectionModel().addSelectionInterval(realIndex, realIndex);
      }
    } catch (TableModelException e) {
      // A failed put is only printed, so that update is lost and later updates are still
      // processed.
      e.printStackTrace();
    }
  }

  @Override
  public String getTabTitle() {
    return LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TAB_TITLE");
  }

  @Override
  protected PanelFilter getPanelFilter() {
    // No panel filter is provided.
    return null;
  }

  @Override
  protected void destroy() {
  }

  @Override
  protected GTableModel createTableModel() {
    // The model comes from the registry component named by getSubscriptionName(), so both methods
    // must keep using the same name.
    return DataComponentRegistry.getComponent(getSubscriptionName()).getTableModel();
  }

  @Override
  protected String getSubscriptionName() {
    return "SubscribePositions";
  }

  @Override
  public boolean isRealTime() {
    return isToday();
  }

  // Metodo per gestire la tabella
  @Override
  protected PositionsTableComponent createPositionsTable(GTableModel tableModel) {

    // Creo i renderEvent da passare alla table factory
    FlatRenderEvent renderEventFlat = new FlatRenderEvent();
    // The same flat and inspect render-event objects go into both specs, each group followed by
    // its own DefaultRenderEvent, in the order flat, inspect, default.
    InspectRenderEvent renderEventInspect = new InspectRenderEvent();

    // headerSpec gets the eight main columns (MarketId through CurrentShort) and rowsSpec the
    // sixteen detail columns (Symbol through InTheMoneyAmount); both go to
    // TableFactory.createTable.
    TableColumnsSpec headerSpec = new TableColumnsSpec();
    headerSpec.addRenderEvent(renderEventFlat);
    headerSpec.addRenderEvent(renderEventInspect);
    headerSpec.addRenderEvent(new DefaultRenderEvent(null));

    TableColumnsSpec rowsSpec = new TableColumnsSpec();
    rowsSpec.addRenderEvent(renderEventFlat);
    rowsSpec.addRenderEvent(renderEventInspect);
    rowsSpec.addRenderEvent(new DefaultRenderEvent(null));

    ColumnHeader marketIdHeader = new ColumnHeader();
    marketIdHeader.setKey("MarketId");
    marketIdHeader.setLabel(LocalizationUtil.getString(getResourceLocale(), "MARKET"));
    headerSpec.addHeader(marketIdHeader);
    headerSpec.addColumn(marketIdHeader.getKey());
    // Every column follows the same steps: header, column, options, comparator, format.
    // setColumnOptions comes right after addColumn. Only SeriesId uses LEFT; all others use RIGHT.
    headerSpec.setColumnOptions(SwingConstants.RIGHT);
    // Comparator keys are written as literals instead of being taken from getKey(), so renaming a
    // column means changing both strings.
    headerSpec.setComparator("MarketId", new TextComparator());
    headerSpec.setFormat(marketIdHeader.getKey(), new MarketFormat());

    ColumnHeader abiCodeHeader = new ColumnHeader();
    abiCodeHeader.setKey("AbiCode");
    abiCodeHeader.setLabel(LocalizationUtil.getString(getResourceLocale(), "ABI_CODE"));
    headerSpec.addHeader(abiCodeHeader);
    headerSpec.addColumn(abiCodeHeader.getKey());
    headerSpec.setColumnOptions(SwingConstants.RIGHT);
    // AbiCode sorts with the shared NumericComparator instance instead of as text.
    headerSpec.setComparator("AbiCode", NumericComparator.getInstance());
    // A null format leaves this column without a formatter; several other columns do the same.
    headerSpec.setFormat(abiCodeHeader.getKey(), null);

    ColumnHeader accountTypeHeader = new ColumnHeader();
    accountTypeHeader.setKey("AccountType");
    accountTypeHeader.setLabel(LocalizationUtil.getString(getResourceLocale(), "ACCOUNT_TYPE"));
    headerSpec.addHeader(accountTypeHeader);
    headerSpec.addColumn(accountTypeHeader.getKey());
    headerSpec.setColumnOptions(SwingConstants.RIGHT);
    headerSpec.setComparator("AccountType", new TextComparator());
    headerSpec.setFormat(accountTypeHeader.getKey(), new AccountTypeFormat());

    ColumnHeader subAccountHeader = new ColumnHeader();
    subAccountHeader.setKey("SubAccount");
    subAccountHeader.setLabel(LocalizationUtil.getString(getResourceLocale(), "SUB_ACCOUNT"));
    headerSpec.addHeader(subAccountHeader);
    headerSpec.addColumn(subAccountHeader.getKey());
    headerSpec.setColumnOptions(SwingConstants.RIGHT);
    headerSpec.setComparator("SubAccount", new TextComparator());
    headerSpec.setFormat(subAccountHeader.getKey(), null);

    ColumnHeader seriesIdHeader = new ColumnHeader();
    seriesIdHeader.setKey("SeriesId");
    seriesIdHeader.setLabel(LocalizationUtil.getString(getResourceLocale(), "SERIES_NAME"));
    headerSpec.addHeader(seriesIdHeader);
    headerSpec.addColumn(seriesIdHeader.getKey());
    headerSpec.setColumnOptions(SwingConstants.LEFT);
    headerSpec.setComparator("SeriesId", new TextComparator());
    headerSpec.setFormat(seriesIdHeader.getKey(), null);

    ColumnHeader isinCodeHeader = new ColumnHeader();
    isinCodeHeader.setKey("ISINCode");
    isinCodeHeader.setLabel(LocalizationUtil.getString(getResourceLocale(), "ISIN_CODE"));
    headerSpec.addHeader(isinCodeHeader);
    headerSpec.addColumn(isinCodeHeader.getKey());
    headerSpec.setColumnOptions(SwingConstants.RIGHT);
    headerSpec.setComparator("ISINCode", new TextComparator());
    headerSpec.setFormat(isinCodeHeader.getKey(), null);

    ColumnHeader longHeader = new ColumnHeader();
    longHeader.setKey("CurrentLong");
    longHeader.setLabel(LocalizationUtil.getString(getResourceLocale(), "LONG"));
    headerSpec.addHeader(longHeader);
    headerSpec.addColumn(longHeader.getKey());
    headerSpec.setColumnOptions(SwingConstants.RIGHT);
    // Long and short quantities sort numerically and use a NumberFieldFormat built with no
    // arguments.
    headerSpec.setComparator("CurrentLong", NumericComparator.getInstance());
    headerSpec.setFormat(longHeader.getKey(), new NumberFieldFormat());

    ColumnHeader shortHeader = new ColumnHeader();
    shortHeader.setKey("CurrentShort");
    shortHeader.setLabel(LocalizationUtil.getString(getResourceLocale(), "SHORT"));
    headerSpec.addHeader(shortHeader);
    headerSpec.addColumn(shortHeader.getKey());
    headerSpec.setColumnOptions(SwingConstants.RIGHT);
    headerSpec.setComparator("CurrentShort", NumericComparator.getInstance());
    headerSpec.setFormat(shortHeader.getKey(), new NumberFieldFormat());

    // From here on, columns go into rowsSpec; the local names end in Footer, but each column is
    // built with the same steps as the header columns.
    ColumnHeader symbolFooter = new ColumnHeader();
    symbolFooter.setKey("Symbol");
    symbolFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "SYMBOL"));
    rowsSpec.addHeader(symbolFooter);
    rowsSpec.addColumn(symbolFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("Symbol", new TextComparator());
    rowsSpec.setFormat(symbolFooter.getKey(), null);

    ColumnHeader productTypeFooter = new ColumnHeader();
    productTypeFooter.setKey("ProductType");
    productTypeFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "PRODUCT_TYPE"));
    rowsSpec.addHeader(productTypeFooter);
    rowsSpec.addColumn(productTypeFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("ProductType", new TextComparator());
    rowsSpec.setFormat(productTypeFooter.getKey(), null);

    ColumnHeader expiryMontFooter = new ColumnHeader();
    expiryMontFooter.setKey("ExpirationMonth");
    expiryMontFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "EXPIRATION_MONTH"));
    rowsSpec.addHeader(expiryMontFooter);
    rowsSpec.addColumn(expiryMontFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("ExpirationMonth", new TextComparator());
    rowsSpec.setFormat(expiryMontFooter.getKey(), new ExpirationMonthFormat());

    ColumnHeader expiryDateFooter = new ColumnHeader();
    expiryDateFooter.setKey("ExpirationDate");
    expiryDateFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "EXPIRATION_DATE"));
    rowsSpec.addHeader(expiryDateFooter);
    rowsSpec.addColumn(expiryDateFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("ExpirationDate", new TextComparator());
    rowsSpec.setFormat(expiryDateFooter.getKey(), new DateFieldFormat());

    ColumnHeader strikePriceFooter = new ColumnHeader();
    strikePriceFooter.setKey("StrikePrice");
    strikePriceFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "STRIKE_PRICE"));
    rowsSpec.addHeader(strikePriceFooter);
    rowsSpec.addColumn(strikePriceFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("StrikePrice", NumericComparator.getInstance());
    // Each price column gets its own NumberFieldFormat with SubNumberPriceRounded and 4, 4, with
    // grouping turned off; TransferPrice repeats the same setup below.
    NumberFieldFormat formatter1 = new NumberFieldFormat(new SubNumberPriceRounded(), 4, 4);

    formatter1.setGroupingEnabled(false);
    rowsSpec.setFormat(strikePriceFooter.getKey(), formatter1);

    ColumnHeader putCallFooter = new ColumnHeader();
    putCallFooter.setKey("PutCall");
    putCallFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "PUT_CALL"));
    rowsSpec.addHeader(putCallFooter);
    rowsSpec.addColumn(putCallFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("PutCall", new TextComparator());
    rowsSpec.setFormat(putCallFooter.getKey(), null);

    ColumnHeader openingDateFooter = new ColumnHeader();
    openingDateFooter.setKey("OpeningDate");
    openingDateFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TABLE_OPENING_DATE"));
    rowsSpec.addHeader(openingDateFooter);
    rowsSpec.addColumn(openingDateFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("OpeningDate", new TextComparator());
    rowsSpec.setFormat(openingDateFooter.getKey(), new DateFieldFormat());

    ColumnHeader lastOperationFooter = new ColumnHeader();
    lastOperationFooter.setKey("LastOperation");
    lastOperationFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TABLE_LAST_OPERATION"));
    rowsSpec.addHeader(lastOperationFooter);
    rowsSpec.addColumn(lastOperationFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("LastOperation", new TextComparator());
    rowsSpec.setFormat(lastOperationFooter.getKey(), new DateFieldFormat());

    ColumnHeader openingLongFooter = new ColumnHeader();
    openingLongFooter.setKey("OpeningLong");
    openingLongFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TABLE_OPENING_LONG"));
    rowsSpec.addHeader(openingLongFooter);
    rowsSpec.addColumn(openingLongFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("OpeningLong", NumericComparator.getInstance());
    rowsSpec.setFormat(openingLongFooter.getKey(), new NumberFieldFormat());

    ColumnHeader openingShortFooter = new ColumnHeader();
    openingShortFooter.setKey("OpeningShort");
    openingShortFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TABLE_OPENING_SHORT"));
    rowsSpec.addHeader(openingShortFooter);
    rowsSpec.addColumn(openingShortFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("OpeningShort", NumericComparator.getInstance());
    rowsSpec.setFormat(openingShortFooter.getKey(), new NumberFieldFormat());

    ColumnHeader transferPriceFooter = new ColumnHeader();
    transferPriceFooter.setKey("TransferPrice");
    transferPriceFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "TRANSFER_PRICE"));
    rowsSpec.addHeader(transferPriceFooter);
    rowsSpec.addColumn(transferPriceFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("TransferPrice", NumericComparator.getInstance());
    NumberFieldFormat formatter2 = new NumberFieldFormat(new SubNumberPriceRounded(), 4, 4);
    formatter2.setGroupingEnabled(false);
    rowsSpec.setFormat(transferPriceFooter.getKey(), formatter2);

    ColumnHeader inAdvanceExerciseFooter = new ColumnHeader();
    inAdvanceExerciseFooter.setKey("InAdvanceExercise");
    inAdvanceExerciseFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TABLE_IN_ADV_EXERCISE"));
    rowsSpec.addHeader(inAdvanceExerciseFooter);
    rowsSpec.addColumn(inAdvanceExerciseFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("InAdvanceExercise", NumericComparator.getInstance());
    // The exercise and assignment quantity columns use SubNumberQuantityRoundedAdaptive with 3, 3
    // and grouping off, and each column gets its own formatter instance.
    NumberFieldFormat formatter3 = new NumberFieldFormat(new SubNumberQuantityRoundedAdaptive(), 3, 3);
    formatter3.setGroupingEnabled(false);
    rowsSpec.setFormat(inAdvanceExerciseFooter.getKey(), formatter3);

    ColumnHeader inAdvanceAssignmentFooter = new ColumnHeader();
    // The key must equal the field name in the row maps exactly as spelled here, and the
    // comparator literal repeats it; the same holds for Assignement below.
    inAdvanceAssignmentFooter.setKey("InAdvanceAssignement");
    inAdvanceAssignmentFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TABLE_IN_ADV_ASSIGNMENT"));
    rowsSpec.addHeader(inAdvanceAssignmentFooter);
    rowsSpec.addColumn(inAdvanceAssignmentFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("InAdvanceAssignement", NumericComparator.getInstance());
    NumberFieldFormat formatter4 = new NumberFieldFormat(new SubNumberQuantityRoundedAdaptive(), 3, 3);
    formatter4.setGroupingEnabled(false);
    rowsSpec.setFormat(inAdvanceAssignmentFooter.getKey(), formatter4);

    ColumnHeader exerciseFooter = new ColumnHeader();
    exerciseFooter.setKey("Exercise");
    exerciseFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TABLE_EXERCISE"));
    rowsSpec.addHeader(exerciseFooter);
    rowsSpec.addColumn(exerciseFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("Exercise", NumericComparator.getInstance());
    NumberFieldFormat formatter5 = new NumberFieldFormat(new SubNumberQuantityRoundedAdaptive(), 3, 3);
    formatter5.setGroupingEnabled(false);
    rowsSpec.setFormat(exerciseFooter.getKey(), formatter5);

    ColumnHeader assignmentFooter = new ColumnHeader();
    assignmentFooter.setKey("Assignement");
    assignmentFooter.setLabel(LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TABLE_ASSIGNMENT"));
    rowsSpec.addHeader(assignmentFooter);
    rowsSpec.addColumn(assignmentFooter.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("Assignement", NumericComparator.getInstance());
    NumberFieldFormat formatter6 = new NumberFieldFormat(new SubNumberQuantityRoundedAdaptive(), 3, 3);
    formatter6.setGroupingEnabled(false);
    rowsSpec.setFormat(assignmentFooter.getKey(), formatter6);

    ColumnHeader moneyAmountFootrer = new ColumnHeader();
    moneyAmountFootrer.setKey("InTheMoneyAmount");
    moneyAmountFootrer.setLabel(LocalizationUtil.getString(getResourceLocale(), "POSITIONS_TABLE_IN_THE_MONEY_AMOUNT"));
    rowsSpec.addHeader(moneyAmountFootrer);
    rowsSpec.addColumn(moneyAmountFootrer.getKey());
    rowsSpec.setColumnOptions(SwingConstants.RIGHT);
    rowsSpec.setComparator("InTheMoneyAmount", NumericComparator.getInstance());
    // The in-the-money amount uses the same adaptive quantity rounding, but with 6, 6 instead of
    // 3, 3.
    NumberFieldFormat formatter7 = new NumberFieldFormat(new SubNumberQuantityRoundedAdaptive(), 6, 6);
    formatter7.setGroupingEnabled(false);
    rowsSpec.setFormat(moneyAmountFootrer.getKey(), formatter7);


    // A single color map is given to both specs, so both column groups use the same theme colors
    // for odd and even rows, selection, connection down and warning, and inactive status.
    Map colorOptions = new HashMap();

    colorOptions.put("Table.ForegroundOdd", ThemeColors.FOREGROUND_ODD);
    colorOptions.put("Table.BackgroundOdd", ThemeColors.BACKGROUND_ODD);
    colorOptions.put("Table.ForegroundEven", ThemeColors.FOREGROUND_EVEN);
    colorOptions.put("Table.BackgroundEven", ThemeColors.BACKGROUND_EVEN);

    colorOptions.put("Table.SelectedCellForeground", ThemeColors.SELECTED_CELL_FOREGROUND);
    colorOptions.put("Table.SelectedCellBackground", ThemeColors.SELECTED_CELL_BACKGROUND);

    colorOptions.put("Table.ConnectionDownCellBackground", ThemeColors.CONNECTION_DOWN_CELL_BACKGROUND);
    colorOptions.put("Table.ConnectionDownCellForeground", ThemeColors.CONNECTION_DOWN_CELL_FOREGROUND);
    colorOptions.put("Table.ConnectionWarningCellBackground", ThemeColors.CONNECTION_WARNING_CELL_BACKGROUND);
    colorOptions.put("Table.ConnectionWarningCellForeground", ThemeColors.CONNECTION_WARNING_CELL_FOREGROUND);

    colorOptions.put("Table.InactiveStatusCellBackground", ThemeColors.INACTIVE_STATUS_CELL_BACKGROUND);
    colorOptions.put("Table.InactiveStatusCellForeground", ThemeColors.INACTIVE_STATUS_CELL_FOREGROUND);

    headerSpec.setColorsOptions(colorOptions);
    rowsSpec.setColorsOptions(colorOptions);

    ComponentTable table = TableFactory.createTable(tableModel, DraggableTable.class, DraggableTable.class, headerSpec, rowsSpec, true, null, null, true,
        true, true, true, true, false, false, false, null);

    // Dragging is enabled on the built table; dragGestureRecognized casts the event component to
    // DraggableTable, matching the class passed to the factory.
    table.setDraggable(true);

    // Both specs are local to this method and are emptied once createTable has returned.
    headerSpec.clear();
    rowsSpec.clear();
    return table;
  }

  public void updateTransferDialog(boolean state, String market, int selectedRows) {
    // Guarded on the popup menu, which exists only for user types other than 1; mulTransfPosDialog
    // must already be assigned when the menu exists.
    if (multipleSelectionPopupMenu != null) {
      mulTransfPosDialog.update(state, market, selectedRows);
    }
  }

  public void updateSubAccountDialog(boolean state, String market, int selectedRows) {
    // Same guard; mulSubAccChangesDialog exists only after prepareMultipleChange has run with
    // selectionState true.
    if (multipleSelectionPopupMenu != null) {
      mulSubAccChangesDialog.update(state, market, selectedRows);
    }
  }

  /**
   * Null for user type 1, since the menu items are created only in the constructor's menu branch.
   */
  public JMenuItem getRectifyMenuItem() {
    return rectifyMenuItem;
  }

  public JMenuItem getSubAccChangeMenuItem() {
    return multipleSubAccChangeMenuItem;
  }

  /**
   * Passing null for either value stops dataUpdated from adding rows to the selection.
   */
  public void setSelectionFilter(Object isinSelVal, Object abiSelVal) {
    this.isinSelVal = isinSelVal;
    this.abiSelVal = abiSelVal;
  }

  @Override
  public void dragGestureRecognized(DragGestureEvent evt) {
    Cursor defaultDropCursor = null;

    DraggableTable evtTable = (DraggableTable) evt.getComponent();
    GTableModel tableModel = (GTableModel) evtTable.getModel();

    // getSelectedRow gives the first selected view row, so with a multi-row selection only that
    // row's key is dragged.
    int selectedRow = evtTable.getSelectedRow();
    int modelRow = evtTable.getRowMapper().toModelIndex(selectedRow);

    // A negative model index means there is no row to drag, and no drag starts.
    if (modelRow < 0)
      return;

    String rowKey = (String) tableModel.getRowKey(modelRow);

    String marketId = (String) tableModel.getValue(rowKey, "MarketId");
    String accType = (String) tableModel.getValue(rowKey, "AccountType");
    String abiCode = (String) tableModel.getValue(rowKey, "AbiCode");
    String isinCode = (String) tableModel.getValue(rowKey, "ISINCode");
    String subAcc = (String) tableModel.getValue(rowKey, "SubAccount");

    // Joins five fields with commas in fixed order: market, account type, ABI, ISIN, sub-account;
    // e.g. X, P, 01234, IT0000000001, S1 give "X,P,01234,IT0000000001,S1". marketId seeds the
    // builder and must be non-null; a later null field appears as the text null.
    String draggedPositionIdCode = new StringBuilder(marketId).append(",").append(accType).append(",").append(abiCode).append(",").append(isinCode).append(",").append(subAcc).toString();

    // Copy drags use the copy-drop cursor; for other actions the cursor stays null, which lets the
    // drag-and-drop system pick its default cursor.
    if(evt.getDragAction() == DnDConstants.ACTION_COPY) {
      defaultDropCursor = DragSource.DefaultCopyDrop;
    }

    evt.startDrag(defaultDropCursor, new TextTransferable(draggedPositionIdCode));
  }
}
