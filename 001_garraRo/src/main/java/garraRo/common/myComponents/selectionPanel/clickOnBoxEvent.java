/*
 * Event that box sends on a click or a mouse drag, carrying the tree node that box represents.
 */
package garraRo.common.myComponents.selectionPanel;

import java.util.EventObject;

import javax.swing.tree.DefaultMutableTreeNode;

public class clickOnBoxEvent extends EventObject{
    DefaultMutableTreeNode node;

    public clickOnBoxEvent(Object source,DefaultMutableTreeNode node) {
        super(source);
        this.node = node;
    }

    public DefaultMutableTreeNode getNode(){
        return node;
    }

}
