package cmd.acmd_util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Implements the table sorting feature within the left and right tables and
 * performs the sorting with the marker icon.
 */
public class TableSorter extends TableMap {
    /**
     * Lock shared by compare and sortByColumn.
     */
    private Object syncObject;
    /**
     * indexes[viewRow] is the model row shown at that position, and it holds one entry per model
     * row.
     */
    private int[] indexes;

    /**
     * Index 0 is the primary sort column and index 1 the secondary one. The class array holds the
     * model column class at the same positions.
     */
    private int[] sortingColumnsInt_ = new int[2];
    private Class[] sortingColumnsClass_ = new Class[2];

    private TableSorter sorter;
    private TableSorter otherSorter = null;
    private ImageIcon downIcon;
    private ImageIcon upIcon;

    int columnToSort = 0;
    /**
     * secondarySortedColumn starts equal to the primary column, so the second comparison level
     * initially adds nothing.
     */
    int secondarySortedColumn = columnToSort;
    boolean ascending = true;
    /**
     * nextAscending is the direction state read by activateSort, not necessarily the direction of
     * the current order.
     */
    boolean nextAscending = ascending;
    int compares;
    boolean initialTableLoaded = true;
    String iconPath = null;
    /**
     * Holds Integer column numbers added by treatAsLongColumn. Duplicates are allowed and change
     * nothing.
     */
    Vector longColumns = new Vector();

    JTable orgTable = null;
    JTable otherTable = null;

    private ISelectedTableRowsCallback tableCallback = null;

    private int modelColumnCount_;
    private boolean doesSort_;

    TableHeaderSortIndicator thsi = new TableHeaderSortIndicator();
    TableHeaderSortIndicator otherThsi = null;
    MouseAdapter orgListMouseListener = null;

    // Column identifiers for each of the columns for the table being sorted.

    static final int FILENAME_HEADING = 0;
    static final int CHECKSUM_COLUMN = 10;
    static final int CREATION_TIME_COLUMN = 6;

    static final String CHECKSUM_HEADING_IDENTIFIER = "CHECKSUM_HEADING";
    static final String CREATION_TIME_HEADING_IDENTIFIER = "CREATION_TIME_HEADING";
    static final String CHECKSUM_TAG = "Checksum";
    static final String CREATION_TIME_TAG = "Creation Time";

    /**
     * Default constructor that creates an empty index array and a new lock object.
     */
    public TableSorter(){
        // This constructor leaves model unset, so setModel must be called before any event or
        // sort.
        indexes = new int[0]; // for consistency
        syncObject = new Object();
        
        doesSort_ = true;
    }

    /**
     * Creates a new TableSorter using the model as the table model and sets
     * the locking object to the sort.
     */
    public TableSorter(TableModel model){
        setModel(model);
        syncObject = new Object();

        doesSort_ = true;
    }

    public void SetDoesSort(boolean value){ doesSort_ = value;}

    /**
     * Sets the model to the table model given.  Also reallocates the indexes
     * array to hold one entry per model row as well as saving
     * the number of columns.
     */
    public void setModel(TableModel model){
        super.setModel(model);        
        // Reallocation resets the row order to identity. The sort order is only restored by the
        // next sort.
        reallocateIndexes();
        modelColumnCount_ = model.getColumnCount();        
    }

    /**
     * Sets the path to the directory holding icon images.
     * @param iconPath String that represents the directory holding the icon images.
     */
    public void setIconPath(String iconPath){
        this.iconPath = iconPath;

        // iconPath is joined directly to the file name, so it needs its trailing separator.
        upIcon = new ImageIcon(iconPath + "up_triangle.gif");
        downIcon = new ImageIcon(iconPath + "up_side_down_triangle.gif");
    }

    /**
     * Sets the callback into the outer class.
     * @param tableCallback Callback instantiated in the outer class.
     */
    public void SetTableRowsCallback(ISelectedTableRowsCallback tableCallback){
        this.tableCallback = tableCallback;
    }

    /**
     * Compares two rows from the table by the given column.
     * @param row1 int value of the row
     * @param row2 int value of the row
     * @param column  The column where the rows are being compared
     * @param columnClass  The class type contained in the column
     * @return int  returns a -1 (<) or 1 (>) or 0 (==) based on the compare of the two rows
     */
    private int compareRowsByColumn(int row1, int row2, int column, Class columnClass){
        //if the class has no type, return -1.
        if (columnClass == null){
            // A column with no class always reports "less than", whatever the two rows hold.
            return -1;
        }
        try{
            // Get the two values at the rows.
            Object value1 = model.getValueAt(row1, column);
            Object value2 = model.getValueAt(row2, column);

            // If both values null, return 0.
            if(value1 == null && value2 == null){
                return 0;
            }
            else if (value1 == null){       // Define null less than everything.
                return -1;
            }
            else if (value2 == null){
                return 1;
            }

            // If the class is a string, collect the information and compare them.
            if(columnClass == String.class){
                String s = (String)value1;
                String s1 = (String)value2;
                int compare = s.compareTo(s1);
                // Long columns are ordered by number, not text. For example "9" vs "10" is > 0 as
                // strings but -1 as longs. An empty cell counts as 0. Text that Long.valueOf
                // cannot parse throws NumberFormatException out of the comparison.
                if(columnValuesTreatedAsLongs(column)){
                    long n, n2;
                    if(s.equals("")){ s = "0"; }
                    if(s1.equals("")){ s1 = "0"; }
                    n = (Long.valueOf(s)).longValue();
                    n2 = (Long.valueOf(s1)).longValue();
                    if (n < n2){
                        return -1;
                    }
                    else if (n > n2) {
                        return 1;
                    }
                    return 0;
                }
                else{
                    if(compare < 0){
                        return -1;
                    }
                    if(compare > 0){
                        return 1;
                    }
                    return 0;
                }
            }
            // If this column holds numbers and inherits them, cast as numbers and compare them.
            else if (columnClass.getSuperclass() == Number.class){
                Number n1 = (Number)value1;
                double d1 = n1.doubleValue();
                Number n2 = (Number)value2;
                double d2 = n2.doubleValue();
                if (d1 < d2){
                    return -1;
                }
                else if (d1 > d2){
                    return 1;
                }
                return 0;
            }
            // If the values contain java dates, cast them as java dates and compare.
            else if (columnClass == Date.class){
                Date date1 = (Date)value1;
                long l1 = date1.getTime();
                Date date2 = (Date)value2;
                long l2 = date2.getTime();
                if (l1 < l2){
                    return -1;
                }
                if(l1 > l2){
                    return 1;
                }
                return 0;
            }
            // If the values contain booleans, cast them as booleans then compare them based on those values.
            else if (columnClass == Boolean.class){
                boolean b1 = ((Boolean)value1).booleanValue();
                boolean b2 = ((Boolean)value2).booleanValue();
                if (b1 == b2){
                    return 0;
                }
                // false sorts before true.
                if(b1){
                    return 1;
                }
                else{
                    return -1;
                }
            }
            // For all other columns, compare their string forms.
            else{
                String s1 = value1.toString();
                String s2 = value2.toString();
                int result = s1.compareTo(s2);
                if (result < 0){
                    return -1;
                }
                else if (result > 0){
                    return 1;
                }
                return 0;
            }
        } catch(ArrayIndexOutOfBoundsException aie){

        }
        // A row or column out of range ends up here as -1.
        return -1;
    }

    /**
     * Compares two rows and returns the int value for the compare.
     * @param row1 int value of the row
     * @param row2 int value of the row
     * @return int  returns a -1 (<) or 1 (>) or 0 (==) based on the compare of the two rows
     */
    public int compare(int row1, int row2){
        compares++;
        // This is the same lock sortByColumn holds while it updates the column/class pairs, so one
        // comparison never mixes an old column with a new class.
        synchronized(syncObject){
            // Level 0 is the clicked column and level 1 is secondarySortedColumn. When the two are
            // equal, level 1 repeats the same comparison and only costs time.
            for(int level = 0; level < 2; level++){
                int result = compareRowsByColumn(row1, row2, sortingColumnsInt_[level],
                                                 sortingColumnsClass_[level]);
                if (result != 0){
                    // Switch comparison if not ascending
                    return ascending ? result : -result;
                }
            }
            return 0;
        }
    }

    /**
     * Reallocates the indexes variable.
     */
    public void reallocateIndexes(){
        int rowCount = model.getRowCount();

        indexes = new int[rowCount];

        for (int row = 0; row < rowCount; row++){
            indexes[row] = row;
        }
    }

    /**
     * Listens for changes on the table
     * @param tableModelEvent TableModelEvent fired in the table
     */
    public void tableChanged(TableModelEvent tableModelEvent){
        // The index array is rebuilt before listeners hear of the change, so getValueAt never
        // indexes past the new row count. The rebuild also resets the order to identity, and the
        // sort below reapplies the current column and direction.
        reallocateIndexes();
        super.tableChanged(tableModelEvent);

        if(doesSort_){
            sortByColumn(columnToSort, ascending);
        }

        // When loading the table make sure the header for the loaded table has the marker.
        if (initialTableLoaded){
            if (otherTable == null){
                TableColumn tc = orgTable.getColumnModel().getColumn(columnToSort);

                thsi.setIcon(!nextAscending ? upIcon : downIcon);
                thsi.setModelColumn(orgTable.convertColumnIndexToView(columnToSort));

                tc.setHeaderRenderer(thsi);
                orgTable.getTableHeader().repaint();
            }
            else{
                // When the primary column is 0 the marker belongs to the other table, using the
                // other sorter's direction.
                if(columnToSort == 0){
                    TableColumn tc = otherTable.getColumnModel().getColumn(columnToSort);

                    otherThsi.setIcon(!otherSorter.getNextAscending() ? upIcon : downIcon);
                    otherThsi.setModelColumn(otherTable.convertColumnIndexToView(columnToSort));

                    tc.setHeaderRenderer(otherThsi);
                    otherTable.getTableHeader().repaint();
                }
                else{
                    TableColumnModel tcm = orgTable.getColumnModel();
                    TableColumn tc = null;

                    // Columns beyond the column model's count are looked up by their header identifier.
                    if (columnToSort < tcm.getColumnCount() ){
                        tc = tcm.getColumn(orgTable.convertColumnIndexToView(columnToSort));
                    }
                    else if(columnToSort == CHECKSUM_COLUMN){
                        tc = orgTable.getColumn(CHECKSUM_HEADING_IDENTIFIER);
                    }
                    else if(columnToSort == CREATION_TIME_COLUMN){
                        tc = orgTable.getColumn(CREATION_TIME_HEADING_IDENTIFIER);
                    }

                    thsi.setIcon(!nextAscending ? upIcon : downIcon);
                    thsi.setModelColumn(orgTable.convertColumnIndexToView(columnToSort));

                    if(tc != null){
                        tc.setHeaderRenderer(thsi);
                    }

                    // Do not forget this part
                    orgTable.getTableHeader().repaint();
                }
            }
            initialTableLoaded = false;
        }
    }

    /**
     * Checks whether the index array matches the model's row count.
     */
    public void checkModel(){
        if (indexes.length != model.getRowCount()){
        }
    }

    /**
     * Calls the shuttle sort method to sort the selected column.
     * @param sender object that called the sort.
     */
    public void sort(Object sender){
        compares = 0;
        // The clone matters: shuttlesort swaps the roles of the two arrays at each level of
        // recursion, so it needs a second array that starts as a copy. The final merge always
        // writes into indexes.
        shuttlesort((int[])indexes.clone(), indexes, 0, indexes.length);
    }

    /**
     * Uses Generic ShuttleSort methods to maintain the correct sort
     * across the table.
     * @param from int[] array
     * @param to   int[] array
     * @param low  int value of the row to start at
     * @param high int value of the row to stop at
     */
    public void shuttlesort(int[] from, int[] to, int low, int high){
        if (high - low < 2){
            return;
        }
        int middle = (low + high)/2;
        // The halves are sorted into from by passing the arrays swapped, so this call's merge can
        // read from and write to. For 4 rows, [0,2) and [2,4) are each ordered in from, then
        // merged into to.
        shuttlesort(to, from, low, middle);
        shuttlesort(to, from, middle, high);

        int p = low;
        int q = middle;

        /*
         * This is an optional short-cut; at each recursive call,
         * check to see if the elements in this subset are already
         * ordered.  If so, no further comparisons are needed;
         * the sub-array can just be copied.  The array must
         * be copied rather than assigned otherwise sister calls
         * in the recursion might get out of sinc.  When the
         * number of elements is three they are partitioned so
         * that the first set, [low, mid), has one element and
         * and the second, [mid, high), has two. We skip the
         * optimisation when the number of elements is three or
         * less as the first compare in the normal merge will
         * produce the same sequence of steps. This optimisation
         * seems to be worthwhile for partially ordered lists but
         * some analysis is needed to find out how the performance
         * drops to Nlog(n) as the initial order diminishes - it
         * may drop very quickly.
         */
        if (high - low >= 4 && compare(from[middle-1], from[middle]) <= 0){
            for (int i = low; i < high; i++){
               to[i] = from[i];
            }
            return;
        }

        // A normal merge.
        for(int i = low; i < high; i++){
            // On a tie the row from the left half is taken first (<= 0), which keeps the sort
            // stable. A stable sort is what lets rows that are equal on both columns keep their
            // previous relative order.
            if(q >= high || (p < middle && compare(from[p], from[q]) <= 0)){
                to[i] = from[p++];
            }
            else{
                to[i] = from[q++];
            }
        }
    }

    /**
     * Swaps two entries in the index array.
     * @param top int value of the first row
     * @param bottom int value of the second row
     */
    public void swap(int top, int bottom){
        int tmp = indexes[top];
        indexes[top] = indexes[bottom];
        indexes[bottom] = tmp;
    }

    /**
     * Returns the object located in the column and row coordinates.
     */
    public Object getValueAt(int row, int column){
        Object obj = null;
        try{
            // Rows are mapped through indexes from view order to model order. A row outside the
            // mapping yields null.
            obj = model.getValueAt(indexes[row], column);
        }
        catch(Exception AIE){

        }
        return obj;
    }

    /**
     * Sets the object located in the column and row coordinates.
     */
    public void setValueAt(Object value, int row, int column){
        try{
            // Writes go to the model row that the view row currently maps to.
            model.setValueAt(value, indexes[row], column);
        }
        catch(Exception AIE){

        }
    }

    /**
     * Sorts the chosen column.
     */
    public void sortByColumn(int column){
        sortByColumn(column, true);
    }

    /**
     * Sorts the chosen column.
     */
    public void sortByColumn(int column, boolean ascending){
        synchronized(syncObject){
            this.ascending = ascending;
            sortingColumnsInt_[0] = column;
            sortingColumnsInt_[1] = secondarySortedColumn;
            // Column classes are looked up once per sort, not on every comparison.
            sortingColumnsClass_[0] = model.getColumnClass(column);
            sortingColumnsClass_[1] = model.getColumnClass(secondarySortedColumn);
        }

        sort(this);
        // An event with only a source reports every row as changed, so attached views refresh in
        // the new order.
        super.tableChanged(new TableModelEvent(this));
    }

    /**
     * Adds a mouse listener to the table header of the given table.
     * This is the left table when it is clicked.
     * @param table JTable to add the listener to.
     * @param rightTable JTable to reference for the sort.
     * @param rTableSorter Sorter to perform the sort.
     */
    public void addMouseListenerToLeftTableHeader(final JTable table, JTable rightTable, TableSorter rTableSorter){
        orgTable = table;
        sorter = this;
        otherTable = rightTable;
        otherSorter = rTableSorter;
        otherThsi = otherSorter.getTableHeaderSortIndicator();

        orgTable.setColumnSelectionAllowed(false);

        orgListMouseListener = new MouseAdapter(){
            /**
             * Constructs functionality behind single click event in the header.
             */
            public void mouseClicked(MouseEvent e){

                // Collect information about the event.
                if (e.getClickCount() == 1 && columnToSort != -1){

                    handleLeftTableHeaderClicked();

                    if(tableCallback != null){
                        tableCallback.UpdateSelectedRows();
                    }
                }
            }
        };
        // The header listener is only added here and is not removed first. Calling this twice adds
        // a second listener.
        orgTable.getTableHeader().addMouseListener(orgListMouseListener);
    }

    public void handleLeftTableHeaderClicked(){
        TableColumnModel tcm = orgTable.getColumnModel();        
        // The left table only ever sorts by column 0, which is also used as its secondary column.
        columnToSort = 0;
        secondarySortedColumn = columnToSort;

        TableColumn tc = tcm.getColumn(columnToSort);                

        // The left table's icon follows the other sorter's direction state, because the sort
        // performed below runs on that sorter.
        thsi.setIcon(!otherSorter.getNextAscending() ? upIcon : downIcon);

        // Set table header values for the original table.
        if (otherSorter.getNextAscending() == otherSorter.getAscending()){
            thsi.setIcon(otherSorter.getNextAscending() ? upIcon : downIcon);
        }

        thsi.setSecondaryColumn(secondarySortedColumn);
        thsi.setModelColumn(columnToSort);

        tc.setHeaderRenderer(thsi);
        orgTable.getTableHeader().repaint();

        /* Since we have sorted the original table using this column,
         * we also need to put the icon in the right table.
         */

        otherThsi.setIcon(thsi.getSorterIcon());

        int otherColumn = otherSorter.getColumnToSort();

        TableColumnModel otherTableColumnModel = otherTable.getColumnModel();
        TableColumn otherTc = null;

        // A non-zero model column is converted to its view index before lookup. Column 0 is used
        // as is.
        if(otherColumn != 0){
            otherTc = otherTableColumnModel.getColumn(otherTable.convertColumnIndexToView(otherColumn));
        }
        else{
            otherTc = otherTableColumnModel.getColumn(otherColumn);
        }

        // Same thing with the right table.
        otherThsi.setSecondaryColumn(otherTable.convertColumnIndexToView(otherColumn));
        // The other header keeps its sorted column only as the secondary marker, with no primary
        // column.
        otherThsi.setModelColumn(-1);

        otherTc.setHeaderRenderer(otherThsi);

        otherTable.getTableHeader().repaint();

        // Finish the rest of the job.
        otherSorter.activateSort(columnToSort);
        otherSorter.setColumnToSort(otherColumn);
        otherSorter.setNextAscending(nextAscending);

        orgTable.repaint();
    }

    /**
     * Adds a mouse listener to the table header of the given table.
     * This is the right table when it is clicked.
     * @param table JTable to add the listener to.
     * @param leftTable JTable to reference for the sort.
     * @param lTableSorter Sorter to perform the sort.
     */
    public void addMouseListenerToRightTableHeader(JTable table, JTable leftTable, TableSorter lTableSorter){
        orgTable = table;
        sorter = this;
        otherTable = leftTable;
        otherSorter = lTableSorter;
        otherThsi = otherSorter.getTableHeaderSortIndicator();

        orgTable.setColumnSelectionAllowed(false);

        orgListMouseListener = new MouseAdapter(){
            int pressedCol, releasedCol;

            /**
             * Pressed and Released events are for the drag and drop operation.
             * Records the position in X-coordinate when the header is pressed or released
             */
            public void mousePressed(MouseEvent e){
               pressedCol = orgTable.getColumnModel().getColumnIndexAtX(e.getX());
            }
            public void mouseReleased(MouseEvent e){
                // After a drag-and-drop between different columns, the view positions of the
                // sorted and secondary columns may have changed, so the indicator is re-pointed at
                // their new view indexes.
                releasedCol = orgTable.getColumnModel().getColumnIndexAtX(e.getX());
                if(pressedCol != releasedCol){
                    thsi.setModelColumn(orgTable.convertColumnIndexToView(columnToSort));
                    thsi.setSecondaryColumn(orgTable.convertColumnIndexToView(secondarySortedColumn));
                }
            }

            /**
             * Constructs functionality behind click events in the header.
             */
            public void mouseClicked(MouseEvent e){

                // Collect information about the event.
                int columnX = orgTable.getColumnModel().getColumnIndexAtX(e.getX());
                boolean singleClick = false;

                if (e.getClickCount() == 1 && columnToSort != -1){
                    singleClick = true;
                }

                // Handle the right table header click happening.
                handleRightTableHeaderClicked(columnX, singleClick);

                if(tableCallback != null){
                    tableCallback.UpdateSelectedRows();
                }
            }
        };
        orgTable.getTableHeader().addMouseListener(orgListMouseListener);
    }

    /**
     * Handle click events within the right table header.
     * @param columnX The position in the column of a mouse event.
     * @param singleClick Whether the header was clicked once; the sort is only
     *                    performed in that case.
     */
    void handleRightTableHeaderClicked(int columnX, boolean singleClick){
        TableColumn tc = null;
        TableColumn lastTc = null;
        TableColumnModel tcm = orgTable.getColumnModel();        
        int tempColumnToSort;
        tempColumnToSort = columnToSort;
        int modelColumnCount = tcm.getColumnCount();
        if (columnX == -1){
            return;
        }

        // columnX is a view index, but columnToSort is kept as a model index, so dragging columns
        // around does not change what is sorted.
        columnToSort = orgTable.convertColumnIndexToModel(columnX);

        // If this is a different column than last, keep up with the last column clicked.
        if (columnToSort != tempColumnToSort){
            secondarySortedColumn = tempColumnToSort;
        }

        // Set the column to headers were the highlighted column is the one we sorted.
        if(columnToSort < modelColumnCount){
            // Columns at or past the column-model count can only be found through the two heading
            // identifiers.
            tc = tcm.getColumn(columnToSort);
        }
        else{
            if(columnToSort == CHECKSUM_COLUMN){
                tc = orgTable.getColumn(CHECKSUM_HEADING_IDENTIFIER);
            }
            else if(columnToSort == CREATION_TIME_COLUMN){
                tc = orgTable.getColumn(CREATION_TIME_HEADING_IDENTIFIER);
            }
        }

        // Set the column to be the column header name if it is not selected.
        if(columnToSort != columnX){
            String nameCurr = null;
            if(columnToSort < modelColumnCount){
               nameCurr = orgTable.getColumnName(columnToSort);
            }
            else if(columnToSort == CHECKSUM_COLUMN){
               nameCurr = CHECKSUM_TAG;
            }
            else if (columnToSort == CREATION_TIME_COLUMN){
               nameCurr = CREATION_TIME_TAG;
            }

            tc.setHeaderValue(nameCurr);
            lastTc = tcm.getColumn(columnX);
            lastTc.setHeaderValue(orgTable.getColumnName(columnX));
        }

        if(singleClick){

            // The icon reflects the direction activateSort is about to apply. When
            // nextAscending==ascending the direction is !ascending and the icon is overwritten
            // below. The result is up for a descending pass and down for an ascending one.
            thsi.setIcon(!nextAscending ? upIcon : downIcon);

            // Set table header values for the original table.
            if (nextAscending == ascending){
                thsi.setIcon(nextAscending ? upIcon : downIcon);
            }

            // When the other table shows no primary column, this table keeps its own secondary
            // marker. Otherwise the secondary column falls back to 0 and the marker is cleared.
            if(otherThsi.getModelColumn() == -1){
                thsi.setSecondaryColumn(orgTable.convertColumnIndexToView(secondarySortedColumn));
            }
            else{
                secondarySortedColumn = 0;
                thsi.setSecondaryColumn(-1);
            }
            thsi.setModelColumn(columnToSort);            
            
            tc.setHeaderRenderer(thsi);
            if(columnToSort != columnX){
                thsi.setModelColumn(columnX);
                lastTc.setHeaderRenderer(thsi);
            }

            // Do not forget this part
            orgTable.getTableHeader().repaint();

         /* Since we have sorted the original table using this column,
          * we also need to put the icon in the other table.
          */

            otherThsi.setIcon(thsi.getSorterIcon());

            TableColumnModel otherTableColumnModel = otherTable.getColumnModel();
            TableColumn rTc = otherTableColumnModel.getColumn(0);

            // Update the 'token secondary column' marker of the other table.
            if(columnToSort == secondarySortedColumn){
                if(otherThsi.getSecondaryColumn() != -1){
                    otherThsi.setSecondaryColumn(0);
                    otherThsi.setModelColumn(-1);
                }
                if(otherThsi.getSecondaryColumn() == -1){
                    otherThsi.setSecondaryColumn(-1);
                    otherThsi.setModelColumn(-1);
                }

                rTc.setHeaderRenderer(otherThsi);
                otherTable.getTableHeader().repaint();
            }

            // Here the other table's secondary marker becomes the inverse of this table's: 0 when
            // this table shows none, -1 otherwise.
            if(columnToSort != secondarySortedColumn){
                if(thsi.getSecondaryColumn() != -1){
                    otherThsi.setSecondaryColumn(-1);
                    otherThsi.setModelColumn(-1);
                }
                if(thsi.getSecondaryColumn() == -1){
                    otherThsi.setSecondaryColumn(0);
                    otherThsi.setModelColumn(-1);
                }

                rTc.setHeaderRenderer(otherThsi);
                otherTable.getTableHeader().repaint();
            }

            // Finish the rest of the job.
            activateSort(columnToSort);
            // The other sorter follows this table's direction state, so the next click on either
            // table continues the same alternation.
            otherSorter.setNextAscending(nextAscending);
        }

        orgTable.repaint();
    }

    /**
     * Adds a mouse listener to the table header of the given table.
     * Only allows for sorting, no column highlighting.
     * @param table JTable to add the listener to.
     */
    public void addMouseListenerToHeaderInTable(final JTable table){
        orgTable = table;
        sorter = this;
        orgTable.setColumnSelectionAllowed(false);

        orgListMouseListener = new MouseAdapter(){
            int pressedCol, releasedCol;

            /**
             * Pressed and Released events are for the drag and drop operation.
             * Records the position in X-coordinate when the header is pressed or released
             */
            public void mousePressed(MouseEvent e){
               pressedCol = orgTable.getColumnModel().getColumnIndexAtX(e.getX());
            }
            public void mouseReleased(MouseEvent e){
                releasedCol = orgTable.getColumnModel().getColumnIndexAtX(e.getX());
                if(pressedCol != releasedCol){
                    thsi.setModelColumn(orgTable.convertColumnIndexToView(columnToSort));
                    thsi.setSecondaryColumn(orgTable.convertColumnIndexToView(secondarySortedColumn));
                }
            }

            /**
             * Constructs functionality behind click events in the header.
             */
            public void mouseClicked(MouseEvent e){
               TableColumnModel tcm = orgTable.getColumnModel();
                int columnX = tcm.getColumnIndexAtX(e.getX());
                if (columnX == -1){
                    return;
                }
                int tempColumnToSort;
                tempColumnToSort = columnToSort;

                columnToSort = orgTable.convertColumnIndexToModel(columnX);

                if (columnToSort != tempColumnToSort){
                    secondarySortedColumn = tempColumnToSort;
                }
                TableColumn lastTc = null;

                TableColumn tc = tcm.getColumn(columnToSort);

                if(columnToSort != columnX){
                    tc.setHeaderValue(orgTable.getColumnName(columnToSort));
                    lastTc = tcm.getColumn(columnX);
                    lastTc.setHeaderValue(orgTable.getColumnName(columnX));
                }

                // Collect information about the event.
                if (e.getClickCount() == 1 && columnToSort != -1){

                    // Same choice as in the right-table handler: up for the descending pass
                    // activateSort is about to make, down for an ascending one.
                    thsi.setIcon(!nextAscending ? upIcon : downIcon);

                    // Set table header values for the original table
                    if(nextAscending == ascending){
                        thsi.setIcon(nextAscending ? upIcon : downIcon);
                    }
                    
                    thsi.setSecondaryColumn(orgTable.convertColumnIndexToView(secondarySortedColumn));
                    thsi.setModelColumn(columnToSort);
                    tc.setHeaderRenderer(thsi);                    
                    if(columnToSort != columnX){
                        thsi.setModelColumn(columnX);
                        lastTc.setHeaderRenderer(thsi);
                    }

                    // Do not forget this part
                    orgTable.getTableHeader().repaint();

                    activateSort(columnToSort);
                }
                orgTable.repaint();
            }
        };
        orgTable.getTableHeader().addMouseListener(orgListMouseListener);
    }

    /**
     * Removes the default mouse listener from the table header.
     *
     * @param table table whose header loses the listener
     */
    public void removeDefaultMouseListenerFromTableHeader(final JTable table){
        orgTable = table;        
        // This removes the listener last stored by this sorter, not Swing's own header listener.
        // If none was stored, null is passed and AWT does nothing.
        orgTable.getTableHeader().removeMouseListener(orgListMouseListener);
    }

    /**
     * Sets the column that is to sort.
     * @param column int column to sort.
     */
    public void activateSort(int column){
        if(column != columnToSort){
            secondarySortedColumn = columnToSort;
        }
        columnToSort = column;

        // If nextAscending equals ascending, the sort direction flips. Otherwise the stored
        // nextAscending is used as is. Afterwards nextAscending holds the opposite of the
        // direction just applied. For example, with ascending=true and nextAscending=true, this
        // sorts descending and leaves nextAscending=true. The next call then sorts ascending.
        if (nextAscending == ascending){
            nextAscending = !ascending;
        }

        if (nextAscending) {
            // sorter is only assigned by the addMouseListener methods, so one of them must have
            // run on this instance before activateSort is called.
            sorter.sortByColumn(columnToSort, nextAscending);
            nextAscending = false;
        }
        else{
            sorter.sortByColumn(columnToSort, nextAscending);
            nextAscending = true;
        }        
    }

    /**
     * Handles when a sort is initiated from the popup menu of the list.
     * @param column column to sort.
     */
    public void handlePopUpSort(int column){        

        if (column == 0){
            handleLeftTableHeaderClicked();
            
            if(tableCallback != null){
                tableCallback.UpdateSelectedRows();
            }
        }
        else{
            // handleRightTableHeaderClicked expects a view index, so the model column is converted
            // first. Column 0 always goes through the left-table handler.
            handleRightTableHeaderClicked(orgTable.convertColumnIndexToView(column), true);
            
            if(tableCallback != null){
                tableCallback.UpdateSelectedRows();
            }
        }
    }

    /**
     * Returns the indexes held in the TableSorter
     * @return int array of indexes
     */
    public int[] getIndexes(){
        return indexes;
    }

    /**
     * Returns if the table is in ascending order
     * @return boolean is the table in ascending order
     */
    public boolean getAscending(){
        return ascending;
    }

    /**
     * Returns the value of the next ascending state
     * @return boolean value for next ascending
     */
    public boolean getNextAscending(){
        return nextAscending;
    }

    /**
     * Sets the next ascending boolean value
     * @param toSet boolean to set
     */
    public void setNextAscending(boolean toSet){
        nextAscending = toSet;
    }

    /**
     * Sets the column to sort
     * @param column int value of the column to set
     */
    public void setColumnToSort(int column){
        columnToSort = column;
        // Setting the primary column also resets the secondary column to it.
        secondarySortedColumn = columnToSort;
    }

    /**
     * Returns the column to sort
     * @return int columnToSort
     */
    public int getColumnToSort(){
        return columnToSort;
    }

    /**
     * Returns the secondary column to sort
     * @return int secondaryColumnToSort
     */
    public int getSecondaryColumnToSort(){
        return secondarySortedColumn;
    }

    /**
     * Returns the table header sort indicator instantiated at construction
     * @return TableHeaderSortIndicator
     */
    private TableHeaderSortIndicator getTableHeaderSortIndicator(){
        return thsi;
    }

    /**
     * Resets the table sorter model
     */
    public void resetSorterModel(){
        // The next tableChanged will place the header marker again, and the next sort will be
        // ascending.
        initialTableLoaded = true;
        ascending = true;
        nextAscending = ascending;
        thsi.setSecondaryColumn(-1);
        thsi.setModelColumn(-1);
        thsi.setIcon(!nextAscending ? upIcon : downIcon);
    }

    /**
     * Treats the column values as Long values, NOT Strings
     * @param column column whose values are compared as longs
     */
    public void treatAsLongColumn(int column){
        // The int is boxed to Integer, which columnValuesTreatedAsLongs casts back.
        longColumns.add(column);
    }

    /**
     * Returns if the column values are to be handled as long values
     * @param column int value of the column
     * @return bool was the column indeed treated as long
     */
    private boolean columnValuesTreatedAsLongs(int column){
        for (int i = 0; i < longColumns.size(); i++){
            if(column == ((Integer)longColumns.elementAt(i)).intValue()){
                return true;
            }
        }
        return false;
    }
};
