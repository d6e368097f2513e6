/*
 * Swing control bar for a video player, made of a play/pause toggle, a seek slider and a time
 * label. User actions become playerStatusEvent or videocursorAdjustingEvent objects, sent to each
 * registered controlPanelListener. The player pushes the position through refreshVideoCursor and
 * the loaded fraction through update, as an Observer. Two flags keep these directions apart:
 * refreshingPos hides slider moves made by code from the change listener, and manualSetting stops
 * position refreshes while the user drags. Tooltips and the label use duration, which stays 0
 * until setVideoDuration is called.
 */
package garraRo.common.multimedia.video;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.video.events.controlPanelListener;
import garraRo.common.multimedia.video.events.playerStatusEvent;
import garraRo.common.multimedia.video.events.videocursorAdjustingEvent;
import garraRo.common.myComponents.slider.MySliderUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.EventObject;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;


public class JVideoControlPanel extends JPanel implements Observer
{
    static private int heightPan=21;
    private JSlider slider;
    private MySliderUI sliderUI;
    private JToggleButton playButton;
    private JLabel labelTime;
    /**
     * Static, so each new panel reloads them, and all panels share the icons loaded last.
     */
    public static ImageIcon imgPlay ;
    public static ImageIcon imgPause ;
    /**
     * Replaced with a new copy rather than changed in place, so fireEvent can walk a snapshot
     * while listeners are added or removed.
     */
    private Vector eventListeners;
    private boolean refreshingPos=false;
    private boolean manualSetting=false;
    private float duration;
    private String totalDuration="";

    public JVideoControlPanel(boolean streaming)
    {
        slider=new JSlider();
        playButton = new JToggleButton();
        labelTime=new JLabel();
        setLayout(new BorderLayout());
        setOpaque(false);

        playButton.setSize(20,heightPan-2);
        imgPlay= divers.getImageIcon(this, "play.gif");
        imgPause= divers.getImageIcon(this, "pause.gif");
        // Unselected shows imgPause and selected shows imgPlay; the button starts selected.
        playButton.setIcon(imgPause);
        playButton.setSelectedIcon(imgPlay);


        playButton.setPreferredSize(playButton.getSize());
        playButton.setSelected(true);

        playButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jTogglePlay_actionPerformed(e);
            }
        });
        sliderUI=new MySliderUI(slider);
        slider.setOpaque(true);
        slider.setBackground(Color.white);
        slider.setUI(sliderUI);
        slider.setMinimum(0);
        // The slider counts thousandths of the video, from 0 to 1000.
        slider.setMaximum(1000);
        slider.setValue(0);
        slider.setEnabled(false);
        slider.addMouseMotionListener(
                new MouseMotionAdapter()
                {
                    public void mouseMoved(MouseEvent e)
                    {
                        // Turns the pointer's x into a slider value and shows the time there; with
                        // duration 120 s and value 250, the tooltip reads 0:30.
                        int value=sliderUI.valueForXPosition(e.getX());
                        float percent=(value/1000.0F);
                        slider.setToolTipText(getTime(Math.round(duration*percent)));

                    }
                }
                );
        slider.addChangeListener
        (
                new ChangeListener()
                {
                    public void stateChanged(ChangeEvent changeEvent)
                    {
                        // Skips changes made by refreshVideoCursor.
                        if (refreshingPos)
                            return;
                        JSlider source =(JSlider)changeEvent.getSource();
                        
                        // During a drag only manualSetting is raised; the seek event is sent once,
                        // on release.
                        if (!source.getValueIsAdjusting())
                        {    
                            // percent is -1 until update supplies a loaded fraction; field
                            // initializers run before the constructor body, so it is set by then.
                            // Example: a request of 0.6 while percent is 0.4 sends no event.
                            float requestedPercent=source.getValue()/1000.0F;
                            // only seek within the already loaded part, or anywhere if unknown
                            if (requestedPercent<=percent  ||(percent.floatValue()==-1))
                            
                                fireEvent(new videocursorAdjustingEvent(this,source.getValue()));
                            // Clearing this lets refreshVideoCursor move the slider again.
                            manualSetting=false;
                        }
                        else
                            manualSetting=true;
                    }
                });
        labelTime.setOpaque(true);
        labelTime.setBorder(new EmptyBorder(1,2, 1, 2));
        labelTime.setHorizontalAlignment(SwingConstants.CENTER);
        labelTime.setBackground(Color.white);
        labelTime.setSize(110,heightPan-2);
        setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.blue,1),new EmptyBorder(1,2, 1, 2)));
        add(playButton, BorderLayout.WEST);
        add(slider, BorderLayout.CENTER);
        add(labelTime, BorderLayout.EAST);
        validate();
        // Non-streaming video draws as fully loaded; the percent field stays -1, so seeks are not
        // limited.
        if(!streaming)
            sliderUI.setPercent(1.0F);
    }

	public void jTogglePlay_actionPerformed(ActionEvent e)
    {
        // Sends the selected state after the click has already toggled it.
        fireEvent(new playerStatusEvent(this,playButton.isSelected()));
    }
    public synchronized void removeSpecListener(controlPanelListener l)
    {
        if (eventListeners!=null && eventListeners.contains(l))
        {
            Vector v=(Vector)eventListeners.clone();
            v.removeElement(l);
            eventListeners=v;
        }
    }
    public synchronized void addSpecListener(controlPanelListener l)
    {
        // A listener that is already registered is not added again.
        Vector v= eventListeners==null ?
                new Vector(2):(Vector)eventListeners.clone();

        if (!v.contains(l))
        {
            v.addElement(l);
            eventListeners=v;
        }
    }
    public void fireEvent(EventObject e)
    {
        if (eventListeners == null)
            return;
       // Dispatch depends on the event class; any other EventObject reaches no listener.
       Vector list = (Vector)eventListeners.clone();
                            for(int i =0; i < list.size(); i++)
                            {
                controlPanelListener listener = (controlPanelListener)list.elementAt(i);
                                if (e  instanceof playerStatusEvent)
                                    listener.playerStatus((playerStatusEvent)e);
                            else if (e  instanceof videocursorAdjustingEvent)
                            listener.videocursorAdjusting((videocursorAdjustingEvent)e);
                            }
    }
    /**
     * Loaded fraction received from the Observable; -1 means unknown.
     */
    Float percent=-1F;
	public void update(Observable o, Object arg) {
		// arg must be a Float, or the cast throws.
		percent=(Float)arg;
		sliderUI.setPercent(percent);
		
	}
    /**
     * The first refresh enables the slider. While the user drags, neither the slider nor the label
     * changes. Otherwise the toggle is set unselected, so it shows imgPause.
     */
    public void refreshVideoCursor(int pos, String currentFormattedTime)
    {
        slider.setEnabled(true);
        if (manualSetting)
            return;
        refreshingPos=true;
        playButton.setSelected(false);
        slider.setValue(pos);
        refreshTimeLabel(currentFormattedTime);
        refreshingPos=false;    
    }
    public void refreshTimeLabel(String currentFormattedTime)
    {
        labelTime.setText(currentFormattedTime+" / "+totalDuration);
    }
    public void setVideoDuration(float duration)
    {
        this.duration=duration;
        System.err.println("Duration:"+duration);
        // Truncates to whole seconds, so 59.9 gives 0:59, while the tooltip rounds instead.
        totalDuration=getTime((int)duration);
        labelTime.setText("0:00"+" / "+totalDuration);
    }
    /**
     * Example: 3725 gives 1 hour, 2 minutes and 5 seconds, "1:02:05"; 65 gives "1:05". Minutes are
     * padded only when hours are shown.
     */
    private String getTime(int secs)
    {
        String res="";
        
        int hours=secs/3600;
        int remainder=secs%3600;
        int minutes=remainder/60;
        int seconds=remainder%60;
        if (hours>0)
            res+=hours+":"+(minutes<10?"0":"");
        res+=minutes+":";
        res+=(seconds<10?"0":"")+seconds;
        return res;

    }
    public void setPlayButtonState(boolean value)
    {
        playButton.setSelected(value);
    }

}
