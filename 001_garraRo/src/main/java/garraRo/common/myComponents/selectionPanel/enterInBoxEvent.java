/*
 * Event that box sends on mouse entry with its node, and on exit with a null node.
 */
package garraRo.common.myComponents.selectionPanel;

import java.util.EventObject;

import javax.swing.tree.DefaultMutableTreeNode;

public class enterInBoxEvent extends EventObject{
    DefaultMutableTreeNode node;

    public enterInBoxEvent(Object source,DefaultMutableTreeNode node) {
        super(source);
        this.node = node;
    }

    public DefaultMutableTreeNode getNode(){
        return node;
    }

}
