/*
 * Reacts to a new member (ABI code) selection in the exercise request panel. It clears the
 * sub-account combo and its filter, then reloads sub-accounts for the selected market, the
 * selected member and the panel's maturity.
 */
package it.brilevik.gatemarket.clearing.tools.exerciserequest.byseries;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import unnamed.MarketItem;

class AbiCodeChangeListener implements ItemListener{
    
    final ExerciseRequestPanel panel;
    
    AbiCodeChangeListener(ExerciseRequestPanel panel){
        this.panel = panel;
    }
    
    public void itemStateChanged(ItemEvent e) {
        // Nothing happens while the panel's listenersOn flag is off. Deselection events are
        // dropped, so each change of selection acts only once.
        if (!panel.listenersOn) return;
        if (e.getStateChange() != ItemEvent.SELECTED) return;
        
        // here the selected item is changed.
        panel.subAccountComboModel.setSelectedItem("");
        panel.subAccountComboModel.setFilter(null,false);
        
        Object selItem = panel.abiCodeComboBox.getSelectedItem();
        String memberId;
        String selMaturity;
        // With a null or empty member the sub-account combo simply stays cleared. The market
        // combo's selection is cast to MarketItem without a check, so it must hold MarketItem
        // objects.
        if (selItem != null && !selItem.equals("")) { // if combo not empty.
            memberId = (String)selItem;
            selMaturity = panel.getMaturity();
            
            String marketStr = ((MarketItem)panel.marketIdComboBox.getSelectedItem()).getId();
            
            panel.loadSubAccounts(marketStr, memberId, selMaturity, ""); // refresh accounts combo.
        }
    }
    
}
