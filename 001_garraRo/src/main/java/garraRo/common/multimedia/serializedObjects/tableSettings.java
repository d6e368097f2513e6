/*
 * Stores how a data table is displayed: its data source id, a list of column descriptions, header
 * and auto-resize flags, grid-line and column-movement flags, grid and font colours, font family,
 * size and style, and row height. The constructor keeps the caller's column Vector itself. clone,
 * by contrast, builds a separate list by cloning each column description. getRowHeight replaces a
 * stored height of zero or less with one derived from the font size.
 */
package garraRo.common.multimedia.serializedObjects;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class tableSettings extends baseDesc implements Serializable, Cloneable {
    static final long serialVersionUID = 1L;

    String dataSourceId;
    Vector columnsList;
    boolean withHeader;
    boolean autoResizing;
    boolean rowHeightAutoResizing;
    boolean showHorLines;
    boolean showVerLines;
    boolean movableColumns;
    int rowHeight;
    int gridColor;

    String fontFamily;
    int fontSize;
    int fontStyle;
    int fontColor;

    /**
     * columnsList is kept by reference, so later edits to the caller's Vector appear in this
     * object.
     */
    public tableSettings(String dataSourceId, Vector columnsList,
                         boolean withHeader, boolean autoResizing,
                         boolean rowHeightAutoResizing, boolean showHorLines,
                         boolean showVerLines, boolean movableColumns, int gridColor,
                         String fontFamily, int fontSize, int fontStyle, int fontColor,
                         int rowHeight) {
        this.dataSourceId = dataSourceId;
        this.columnsList = columnsList;
        this.withHeader = withHeader;
        this.rowHeightAutoResizing = rowHeightAutoResizing;
        this.autoResizing = autoResizing;
        this.showHorLines = showHorLines;
        this.showVerLines = showVerLines;
        this.movableColumns = movableColumns;
        this.gridColor = gridColor;
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.fontColor = fontColor;
        this.rowHeight = rowHeight;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    /**
     * Returns the raw field typed as Vector<columnDesc> without checking. An element of another
     * type only fails, with ClassCastException, when it is read as a columnDesc.
     */
    public Vector<columnDesc> getColumnsList() {
        return columnsList;
    }

    protected void resetColumnsList() {
        columnsList = new Vector<>();
    }

    public boolean isWithHeader() {
        return withHeader;
    }

    public boolean isAutoResizing() {
        return autoResizing;
    }

    public boolean isRowHeightAutoResizing() {
        return rowHeightAutoResizing;
    }

    public boolean areHorLinesShown() {
        return showHorLines;
    }

    public boolean areVerLinesShown() {
        return showVerLines;
    }

    public boolean areColumnsMovable() {
        return movableColumns;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getRowHeight() {
        // A stored height of zero or less means the height is derived from the font: fontSize 12
        // with rowHeight 0 gives 16, while rowHeight 20 is returned as 20.
        return rowHeight <= 0 ? fontSize + 4 : rowHeight;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    @Override
	public Object clone() {
        try {
            tableSettings copie = (tableSettings) super.clone();

            copie.resetColumnsList();
            Enumeration enumera = getColumnsList().elements();
            while (enumera.hasMoreElements()) {
                columnDesc currentElement = (columnDesc) enumera.nextElement();
                copie.getColumnsList().addElement((columnDesc) currentElement.clone());
            }

            return copie;
        } catch (CloneNotSupportedException ex) {
            throw new Error("");
        }
    }
}
