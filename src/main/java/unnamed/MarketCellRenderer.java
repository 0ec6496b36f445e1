package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a MarketItem by its id, and nothing for no market.
 */
public class MarketCellRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        return super.getListCellRendererComponent(list,
                value instanceof MarketItem ? ((MarketItem) value).getId() : "", index, isSelected, cellHasFocus);
    }
}
