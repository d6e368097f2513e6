/*
 * Toolbar panel that lets the user pick a layer and a zoom level, and turns those picks into
 * askLoadLayerEvent and askChangeZoomFactorEvent objects sent to registered listeners. The zoom
 * combo shows the labels of modeZoom, and its selected index is also the index into zoomValues;
 * the two zoom buttons move that selection one step, and the combo's item listener then reports
 * the new index. The initVal flag is raised while code fills or selects combo entries so those
 * changes fire no events. The listener list is copied on each change and before dispatch, so a
 * callback may add or remove listeners safely for the running loop.
 */
package com.common.viewers.navigator;

import com.common.viewers.navigator.events.askChangeZoomFactorEvent;
import com.common.viewers.navigator.events.askGetPrintingEvent;
import com.common.viewers.navigator.events.askGetSnapshotEvent;
import com.common.viewers.navigator.events.askLoadLayerEvent;

import garraRo.common.functions.divers;
import garraRo.common.myComponents.myJButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventListener;
import java.util.EventObject;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class cadNavigator extends JPanel
{
    /**
     * Labels and percentages are parallel arrays: entry i of modeZoom is the text of
     * zoomValues[i], so both must keep the same 13 entries in the same order.
     */
    static String[] modeZoom   = { "25%","50%","75%","100%","200%","300%","400%","500%","750%","1000%",
                                   "1250%","1500%","2000%" };
    static int[]  zoomValues = {25, 50, 75, 100, 200, 300, 400, 500, 750, 1000, 1250, 1500, 2000};
                                   
    ResourceBundle resources;
    public static final int snapshot_available = 1;
    public static final int snapshot_forbidden = 2;
    public static final int snapshot_disable   = 3;
    private int currentView                    = 0;
    private int currentLayer                   = 0;
    int                navMode;
    String             currentPercentage      = "";
    int                currentPercentageVal   = 0;
    boolean            withPrintFunction      = false;
    boolean            withSnapshotFunction   = false;
    /**
     * True while code changes combo contents or selection; the item listeners check it so those
     * changes send no events to listeners.
     */
    boolean            initVal                = false;
    
    /**
     * Replaced rather than edited in place by add and remove, so a copy taken by fireEvent stays
     * stable.
     */
    private Vector     eventListeners;
  JToolBar jToolBarNav = new JToolBar();
  ImageIcon imgZoomIn;
  ImageIcon imgZoomOut;
  ImageIcon imgSnapshot;
  ImageIcon imgPrint;

  ButtonGroup buttonGroupFit = new ButtonGroup();
  JComboBox comboLayers = new JComboBox();
  JComboBox comboListView = new JComboBox(new DefaultComboBoxModel(modeZoom));
  JButton jbuttonZoomIn;
  JButton jbuttonZoomOut;

  public cadNavigator(ResourceBundle resources)
  {
    try
    {
      imgZoomIn = divers.getImageIcon(this,"zoomin_med.gif");
      imgZoomOut = divers.getImageIcon(this,"zoomout_med.gif");
      imgSnapshot = divers.getImageIcon(this,"snapshot.gif");
      imgPrint = divers.getImageIcon(this,"printdoc_med.gif");
      this.resources = resources;
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  //**************************************************************************************
  public final void changeStateAll(boolean state, boolean snapshotAuthorized)
  {
      // Layer and zoom combos follow state; each zoom button is also disabled at its end of the
      // list, e.g. zoom out at index 0 (25%) and zoom in at index 12 (2000%).
      comboLayers.setEnabled(state);
      comboListView.setEnabled(state);
      jbuttonZoomOut.setEnabled(state && comboListView.getSelectedIndex() > 0);
      jbuttonZoomIn.setEnabled(state && comboListView.getSelectedIndex() < comboListView.getItemCount() -1);
  }
  
  public final void setLayersName(String[] layersName)
  {
      // Raised so the SELECTED events produced by clearing and refilling the combo do not request
      // a layer load.
      initVal = true;
      comboLayers.removeAllItems();
      for (int l_I = 0; l_I < layersName.length; l_I++)
          comboLayers.addItem(layersName[l_I]);
      initVal = false;
  }
  
  public final void setCurrentView(int view)
  {
      initVal = true;
      currentView = view;
      // Only indexes below the list length are selected in the combo; currentView keeps the value
      // either way, and getZoomFactor can only index zoomValues with 0 to 12.
      if(currentView<modeZoom.length)
          comboListView.setSelectedIndex(currentView);
      initVal = false;
  }
  
  /**
   * Returns the index of the first zoom value strictly above value, or 13 when value is 2000 or
   * more: for 120 the loop passes 25, 50, 75 and 100 and stops at 200, giving 4.
   */
  private int getPosClosedValue(int value)
  {
      int l_I;
      for(l_I = 0; l_I < zoomValues.length && zoomValues[l_I] <= value; l_I++);
      return l_I;
  }
  
  private boolean checkPercentageExists(int value)
  {
      int l_I;
      for(l_I = 0; l_I < zoomValues.length && zoomValues[l_I] != value; l_I++);
      return l_I < zoomValues.length;
  }
  
  /**
   * Gives the index of a label such as "75%" (2); a label not in the list gives modeZoom.length.
   */
  private int getViewValue(String zoom)
  {
      int l_I;
      for(l_I = 0; l_I < modeZoom.length && !modeZoom[l_I].equals(zoom); l_I++);
      return l_I;
  }
  
  public void setExtraFunction(boolean withSnapshotFunction, boolean withPrintFunction)
  {
      this.withSnapshotFunction = withSnapshotFunction;
      this.withPrintFunction    = withPrintFunction;
      manageAvailableFunctions();
  }
  
  public void manageAvailableFunctions()
  {
      navMode = navMode;
      // The toolbar is cleared and refilled in a fixed order: layer combo, spacing and separator,
      // zoom out, zoom combo, zoom in; the buttons must already exist, which jbInit ensures before
      // its first call.
      jToolBarNav.removeAll();
      jToolBarNav.add(comboLayers);
      jToolBarNav.addSeparator(new Dimension(4,20));
      jToolBarNav.add(divers.createSeparator());
      jToolBarNav.addSeparator(new Dimension(4,20));
      jToolBarNav.add(jbuttonZoomOut);
        jToolBarNav.add(comboListView);
      jToolBarNav.add(jbuttonZoomIn);
  }

  private void jbInit() throws Exception
  {
    this.setFocusable(false);
    this.setOpaque(true);
    jToolBarNav.setBackground(Color.white);
    jToolBarNav.setOpaque(true);
    jToolBarNav.setFloatable(false);
    jToolBarNav.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(127, 157, 185), 1),
                                                             BorderFactory.createEmptyBorder(0, 1, 0, 1)));
    comboLayers.setEditable(false);
    comboLayers.setFocusable(false);
    comboLayers.setOpaque(true);
    comboLayers.setFont(new java.awt.Font("Aria", Font.PLAIN, 10));
    comboLayers.setBackground(Color.white);
    // Only a user choice, not one made while initVal is set, records the layer index and asks
    // listeners to load that layer.
    comboLayers.addItemListener(   new ItemListener()
                                   {
                                       public void itemStateChanged(ItemEvent e)
                                       {
                                           if(e.getStateChange() == ItemEvent.SELECTED & !initVal)
                                           {
                                               currentLayer = comboLayers.getSelectedIndex();
                                               fireEvent(new askLoadLayerEvent(cadNavigator.this, currentLayer));
                                           }   
                                       }   
                                   });
    comboListView.setEditable(false);
    comboListView.setFocusable(false);
    comboListView.setOpaque(true);
    comboListView.setFont(new java.awt.Font("Aria", Font.PLAIN, 10));
    comboListView.setBackground(Color.white);
    comboListView.setPreferredSize(new Dimension(65, 13));
    comboListView.setSize(new Dimension(65, 13));
    comboListView.addItemListener(   new ItemListener()
                                     {
                                         public void itemStateChanged(ItemEvent e)
                                         {
                                             // Button enabling runs for every selection,
                                             // programmatic ones included, so the buttons track
                                             // the current index.
                                             if(e.getStateChange() == ItemEvent.SELECTED)
                                             {
                                                 jbuttonZoomOut.setEnabled(comboListView.isEnabled() && comboListView.getSelectedIndex() > 0);
                                                 jbuttonZoomIn.setEnabled(comboListView.isEnabled() && comboListView.getSelectedIndex() < comboListView.getItemCount() -1);
                                             }
                                             if(e.getStateChange() == ItemEvent.SELECTED & !initVal)
                                             {
                                                 // The picked label is mapped back to its index and
                                                 // re-selected under initVal so no nested event is
                                                 // sent; the combo index then becomes the zoom
                                                 // reported to listeners.
                                                 setCurrentView(getViewValue((String)comboListView.getSelectedItem()));
                                                 currentView = comboListView.getSelectedIndex();
                                                 fireEvent(new askChangeZoomFactorEvent(cadNavigator.this, currentView));
                                             }   
                                         }   
                                     });
    // The zoom buttons are built after the combo listener that uses them; nothing between the two
    // changes the combo selection.
    this.add(jToolBarNav, null);
    jbuttonZoomOut = new myJButton(imgZoomOut, getResourceString("zoom_minus"), false, jToolBarNav.getBackground());
    jbuttonZoomOut.setPreferredSize(new Dimension(24, 24));
    jbuttonZoomOut.setSize(new Dimension(24, 24));
    jbuttonZoomOut.addActionListener(   new ActionListener()
                                        {
                                            public void actionPerformed(ActionEvent e)
                                            {
                                                // With a current percentage set, the step starts
                                                // from the first zoom above it; if that is just past
                                                // the selected entry, one is taken off so the
                                                // decrement below lands one entry lower. Example:
                                                // 120% with 100% (index 3) selected gives 4, then 3,
                                                // and the combo moves to 75% (index 2).
                                                if(!currentPercentage.equals(""))
                                                {
                                                    currentView = getPosClosedValue(currentPercentageVal);
                                                    if(currentView - 1 == comboListView.getSelectedIndex())
                                                        currentView--;
                                                }
                                                else
                                                    currentView = comboListView.getSelectedIndex();
                                                // Changing the selection fires the combo listener,
                                                // which reports the new zoom; the button is disabled
                                                // at index 0, so the plain branch never goes below
                                                // 0.
                                                comboListView.setSelectedIndex(--currentView);
                                            }
                                        });
    jbuttonZoomIn = new myJButton(imgZoomIn, getResourceString("zoom_plus"), false, jToolBarNav.getBackground());
    jbuttonZoomIn.setPreferredSize(new Dimension(24, 24));
    jbuttonZoomIn.setSize(new Dimension(24, 24));
    jbuttonZoomIn.addActionListener(   new ActionListener()
                                       {
                                           public void actionPerformed(ActionEvent e)
                                           {
                                               // Steps one entry past the selected index, or past
                                               // the index of the first zoom above the current
                                               // percentage when one is set; the button is disabled
                                               // at the last entry.
                                               if(!currentPercentage.equals(""))
                                                currentView = getPosClosedValue(currentPercentageVal);
                                               else
                                                   currentView = comboListView.getSelectedIndex();
                                               comboListView.setSelectedIndex(++currentView);
                                           }
                                       });
    // Starts with the toolbar built and every control disabled until changeStateAll is called with
    // true.
    manageAvailableFunctions();
     changeStateAll(false, false);
  }
  
  public int getZoomFactor()
  {
      // Maps the selected index to its percentage, e.g. index 3 gives 100; valid only for indexes
      // 0 to 12.
      return zoomValues[currentView];
  }

  //////////////////////////////////////////////////////////////////////////
  ///////////Gestion Des classes Ecouteurs.
  public synchronized void removeSpecListener(EventListener l)
  {
    // Removal swaps in an edited copy instead of changing the vector other code may be iterating.
    if (eventListeners != null && eventListeners.contains(l))
    {
      Vector v = (Vector) eventListeners.clone();
      v.removeElement(l);
      eventListeners = v;
    }
  }

  public synchronized void addSpecListener(EventListener l)
  {
    // Creates a small vector on first use; a listener already present is not added twice, and the
    // list is then left as it was.
    Vector v = eventListeners == null ? new Vector(2) : (Vector)eventListeners.clone();
    if (!v.contains(l))
    {
      v.addElement(l);
      eventListeners = v;
    }
  }
  
  public void removeAllListener()
  {
      // Each removal replaces the vector, so the loop re-reads the field and keeps taking the
      // first element until none is left.
      while(eventListeners != null && eventListeners.size()>0)
          removeSpecListener((EventListener)eventListeners.get(0));
  }
  //////////////////////////////////////////////////////////////////////////////////////
  //Liste d'ecouteur propre a la classe
  //////////////////////////////////////////////////////////////////////////////////////
  public void fireEvent(EventObject e)
  {
    if (eventListeners == null) return;
    // Dispatch runs over a copy so listeners added or removed in a callback do not affect this
    // loop; each entry is cast to cadNavigatorListener, so anything registered through
    // addSpecListener must implement it or the cast throws.
    Vector list = (Vector) eventListeners.clone();
    for (int i = 0 ; i < list.size(); i++)
    {
      cadNavigatorListener listener = (cadNavigatorListener) list.elementAt(i);
      // The event's class picks the callback; an EventObject of any other type reaches no
      // listener.
      if(e instanceof askLoadLayerEvent)
          listener.askLoadLayer((askLoadLayerEvent)e);
      else if(e instanceof askChangeZoomFactorEvent)
          listener.askChangeZoomFactor((askChangeZoomFactorEvent)e);
      else if(e instanceof askGetSnapshotEvent)
          listener.askGetSnapshot((askGetSnapshotEvent)e);
      else if(e instanceof askGetPrintingEvent)
          listener.askPrinting((askGetPrintingEvent)e);
	  }
  }
  //////////////////////////////////////////////////////////////////////////////////////
  //Retour de la chaine affecter a une ressource
  //////////////////////////////////////////////////////////////////////////////////////
    protected final String getResourceString(String nm)
    {
        String              resourceString;
        try
        {
            // A missing key falls back to the key itself, so callers still get text such as
            // "zoom_minus" instead of an exception.
            resourceString = resources.getString(nm);
        }
        catch (MissingResourceException mre)
        {
            resourceString = nm;
        }
        return resourceString;
    }
}
