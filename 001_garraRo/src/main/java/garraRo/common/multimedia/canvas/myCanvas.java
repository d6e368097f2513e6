/*
 * Draws a set of multimedia elements on a Swing panel and plays their animations on a background
 * thread. Elements are kept in insertion order and also indexed by internal id, then painted over
 * a cached background into one of two off-screen images. The image that was just completed is the
 * one copied to the screen. addAnimation initialises an animation, adds it to the active lists and
 * starts the thread. Each loop of the thread advances every active animation by one cycle, removes
 * those that have finished, renders and paints the frame, then sleeps to hold the frame period.
 * Keyboard, mouse and timer stimuli either release paused animations or ask for a jump to the next
 * forward-flag cycle, and finished animations and links are reported to the registered
 * canvasListener objects.
 */
package garraRo.common.multimedia.canvas;

import garraRo.common.functions.divers;
import garraRo.common.multimedia.canvas.events.canvasListener;
import garraRo.common.multimedia.components.ObservableEx;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.components.canvasHandlerInterface;
import garraRo.common.multimedia.components.myDataField;
import garraRo.common.multimedia.components.myDatablocks;
import garraRo.common.multimedia.components.myListDataField;
import garraRo.common.multimedia.components.myThumbnail;
import garraRo.common.multimedia.effects.linkEffect;
import garraRo.common.multimedia.myLayer;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;
import garraRo.common.multimedia.serializedObjects.animationFeatures.elementSequence;
import garraRo.common.multimedia.serializedObjects.animationFeatures.waitDescription;
import garraRo.common.multimedia.vc.animationToVideo;
import garraRo.common.multimedia.viewer.event.animationFinishedEvent;
import garraRo.common.multimedia.viewer.event.askLoadLinkEvent;
import garraRo.common.myComponents.hintPanel;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Cette classe sera initialis√©e avec les composants necessaire pour le canvas...
 */
public class myCanvas extends JPanel implements Runnable {

    /**
     * Drawing order is insertion order; every render pass walks this vector, and add does not
     * check for duplicates.
     */
    Vector<baseMMedia> elements = new Vector();

    /**
     * Parallel to regionForClipping: the rectangle at index i belongs to the component at index i,
     * and the add and remove methods keep the two vectors aligned.
     */
    Vector<JComponent> elementForClipping = new Vector();
    Vector<Rectangle> regionForClipping = new Vector();

    /**
     * Keyed by getInternalId and handed to every anima.init, so animations resolve their targets
     * through this map; a later element with the same id replaces the earlier entry.
     */
    HashMap<Integer, baseMMedia> elementsList = new HashMap();
    /**
     * Looked up by id in getSubAnim, launchSubAnim and stopSubAnim; an id with no entry yields
     * null.
     */
    HashMap<Integer, anima> subAnimations = new HashMap();
    DefaultMutableTreeNode groupTree;

    Thread threadAnim; // the stopwatch for animation
    /**
     * When set, each rendered frame goes to encodeImage and frame pacing is skipped unless some
     * animation is paused; manageEndOfAnimation closes the streams and clears it.
     */
    private animationToVideo aVideo = null;

    /* CONSTANTES */
    // Number of frames with a delay of 0 ms before the
    // animation thread yields to other running threads.
    private static final int NO_DELAYS_PER_YIELD = 16;
    /**
     * Caps the catch-up loop in run: at most this many extra computeAnimation(false) calls follow
     * one rendered frame.
     */
    private static int MAX_FRAME_SKIPS = 5; // no. of frames that can be skipped in any one animation loop
    private static int DEFAULT_FPS = 25;

    // end of CONSTANTES
    private BufferStrategy bufferStrategy;
    private VolatileImage volatileImg;
    private Graphics gScr;
    // used for gathering statistics
    private long statsInterval = 0L;            // in ns
    private long prevStatsTime;
    private long totalElapsedTime = 0L;
    private long gameStartTime;
    private int timeSpentInGame = 0; // in seconds

    private long sleepTime;
    private long period;
    /**
     * The cast comes before the multiplication, so the period is whole milliseconds: 1000.0 / 25 =
     * 40, giving 40,000,000 ns between idle refreshes.
     */
    private static long periodWithoutAnim = (long) (1000.0 / DEFAULT_FPS) * 1000000L; // ms in nanosecs

    /**
     * Counts computeAnimation calls since the current run began; run resets it to 0 when the
     * active list empties.
     */
    private int numCycle = 0;
    private int numEndCycle = 0;
    /**
     * Cycles below this value are computed without applying effects, rendering or sleeping, which
     * fast-forwards the animation; -1 means apply from the first cycle.
     */
    private int startAtCycle = 0;

    /**
     * While true, run polls every 250 ms instead of advancing animations.
     */
    private boolean AllAnimationsPause;

    /**
     * Set by stopCanvasRefreshing and cleared by startRefreshingForAnimation;
     * animationFinishedEvent receives its negation to say whether the animation ended on its own.
     */
    private boolean hasBeenStopped = false;

    /* variables du DoubleBooleanBuffurin local** */
    boolean renderToFirstBuffer = true;
    boolean screenHasBeenRefreshed;
    boolean isSomeAnimationPauded = false;
    /**
     * currentBuffer always refers to firstBuffer or secondBuffer (or is null); render() draws into
     * the other one and then swaps the reference.
     */
    BufferedImage firstBuffer, bufferBackground, secondBuffer, currentBuffer;
    int width, height;
    /**
     * isDocAnimation and hasToCloseWindow keep the values from the latest addAnimation call and
     * are reported by manageEndOfAnimation.
     */
    private boolean isDocAnimation, hasToCloseWindow, isForFirstAnimation;

    /**
     * ** EVENEMENT ***
     */
    protected Vector eventListeners;
    // This list contains only animation that must be expose to the user, not heldssed control animation
    private Vector<anima> listOfFirstAnimationsPart = new Vector();
    /**
     * Every started animation that has not finished or been stopped; resetCurrentAnimation and
     * stopSubAnim work from this list.
     */
    private Vector<anima> listOfLaunchedAnimation = new Vector();

    private anima animation;
    /**
     * threadCounter counts frames rendered by the thread in the current run; repaintCounter counts
     * paintComponent calls that arrive while the thread is alive.
     */
    private int threadCounter, repaintCounter;

    /**
     * When true, the thread keeps running after all animations end and repaints at the idle rate
     * instead of exiting.
     */
    private boolean needThreadScreenRefresh = false;

    /**
     * Controls both loops in run; set by startRefreshingForAnimation and cleared by run itself,
     * stopCanvasRefreshing or reset.
     */
    private boolean animationIsRunning = false;

    /**
     * Must be true for setClippingStatus to enable manageClipping.
     */
    private boolean needClipping = false;

    /**
     * False from the moment a document animation is added until checkAnimationsEnd removes it.
     */
    private boolean isDocAnimationPlayed = true;

    /**
     * Set by showCycleOfAnimation so launchSubAnim collects sub-animations into subAnimaForTesting
     * instead of starting them; addAnimation and reset clear it.
     */
    private boolean isForAnimationSetting = false;
    private Vector<anima> subAnimaForTesting;
    /**
     * Rebuilt on every render(Graphics) call: the visible rectangle minus the clipping regions, or
     * null when clipping does not apply.
     */
    private Area clippingArea;
    private boolean manageClipping = true;
    // Animation
    private int FPS_Element_Animation = 25;
    /**
     * Sorted cycle numbers returned by the first active animation; getCycleNumToJumpOn searches
     * it.
     */
    private Integer[] tabJumpToForwardFlags;

    /**
     * Holds every added element whose group id equals 10000; reset empties it.
     */
    private Vector<baseMMedia> GroupSharedComponent = new Vector();

    private boolean isSetForPrinting = false;

    /* ** Manager Flags of Keyboard and Timer and others... *** */
    // quand timer ou clict jump au checkpoint...
    private boolean checkForwardFlags = false;

    /**
     * Observers receive an Object[] of {animation internal id, internal counter value} after each
     * animation step.
     */
    private ObservableEx observableEx = new ObservableEx();

    private boolean JNI_Effect = false;

    private hintPanel hPanel;

    /**
     * Stores the settings, clears the focus, key, mouse and mouse-motion bits from this
     * component's event mask, and sets a default 40 ms frame period.
     */
    public myCanvas(int FPS_Element_Animation, boolean withJNI_Effect, hintPanel hPanel) {
        super();


        this.FPS_Element_Animation = FPS_Element_Animation;
        JNI_Effect = withJNI_Effect;
        this.hPanel = hPanel;

        disableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
                | AWTEvent.MOUSE_MOTION_EVENT_MASK);

        // Temporary value: addAnimation and setCurrentFPS replace it.
        period = (long) (1000.0 / DEFAULT_FPS) * 1000000L;
    }

    public boolean withJNI_Effect() {
        return JNI_Effect;
    }

    public void initObservable(Observer obs) {
        observableEx.addObserver(obs);
    }

    /**
     * Builds a VolatileImage matching the current panel size from this component's
     * GraphicsConfiguration.
     */
    private void createBackBuffer() {
        GraphicsConfiguration gc = getGraphicsConfiguration();
        volatileImg = gc.createCompatibleVolatileImage(getWidth(), getHeight());
    }

    public void setIfNeedClipping(boolean status) {
        needClipping = status;
    }

    /**
     * manageClipping ends up true only when both the argument and needClipping are true; with
     * needClipping false any call turns it off.
     */
    public void setClippingStatus(boolean status) {
        if (status && needClipping) {
            manageClipping = true;
        } else {
            manageClipping = false;
        }
    }

    /**
     * Passes status to setHideState on each element whose is_Actionner() is true; other elements
     * are left alone.
     */
    public void setActionnerStatus(boolean status) {
        for (baseMMedia currentElement : elements) {
            if (currentElement.is_Actionner()) {
                currentElement.setHideState(status);
            }
        }
    }

    public java.awt.geom.Area getClipArea() {
        return clippingArea;
    }

    /**
     * Lazily builds the off-screen images. The background is painted once (white fill, then the
     * parent layer's background and border) and is rebuilt only after reset() clears it. The two
     * frame buffers are recreated whenever the panel size changes. The parent must be a myLayer,
     * otherwise the cast throws.
     */
    public synchronized void initOffscreen() {


        if (bufferBackground == null) {

            bufferBackground = divers.getBufferedImage(getWidth(), getHeight());
            myLayer parent = (myLayer) this.getParent();
            Graphics2D g2 = bufferBackground.createGraphics();

            g2.setColor(Color.white);
            g2.fillRect(0, 0, getWidth(), getHeight());
            parent.askPaintBackground(g2);
            parent.askPaintBorder(g2);
            g2.dispose();
        }


        // firstBuffer is checked against the cached width and height, while secondBuffer is
        // checked against its own dimensions, so each buffer follows a resize on its own.
        if (firstBuffer == null || width != getWidth() || height != getHeight()) {
            width = getWidth();
            height = getHeight();
            firstBuffer = divers.getBufferedImage(getWidth(), getHeight());
        }

        if (secondBuffer == null || secondBuffer.getWidth() != getWidth() || secondBuffer.getHeight() != getHeight()) {
            width = getWidth();
            height = getHeight();
            secondBuffer = divers.getBufferedImage(getWidth(), getHeight());
        }

    }

    public void setSubAnimations(HashMap<Integer, anima> _subAnimations) {
        subAnimations = _subAnimations;
    }

    public void needThreadToRefreshScreen(boolean value) {
        needThreadScreenRefresh = value;
    }

    /**
     * Registers the element in both the ordered vector and the id map and gives it a
     * back-reference to this canvas.
     */
    public void addElement(baseMMedia element) {

        elements.add(element);
        elementsList.put(new Integer(element.getInternalId()), element);

        element.setCurrentCanvas(this);

        if (element.getGroupId() == 10000) {
            GroupSharedComponent.add(element);
        }
    }

    /**
     * Ignores a component that is already registered. The rectangle is a snapshot moved 2 px up
     * and left with an unchanged size, so a component at (10,20) sized 100x50 gives (8,18,100,50);
     * later moves of the component do not update it.
     */
    public void addElementForClipping(JComponent element) {
        if (!elementForClipping.contains(element)) {
            elementForClipping.add(element);
            regionForClipping.add(new Rectangle(element.getX() - 2, element.getY() - 2, element.getWidth(),
                    element.getHeight()));
        }


    }

    /**
     * Removing by the same index from both vectors keeps them parallel.
     */
    public void removeElementForClipping(JComponent element) {
        int index = elementForClipping.indexOf(element);
        if (index >= 0) {
            elementForClipping.remove(index);
            regionForClipping.remove(index);
        }
    }

    /**
     * Removes the element from the vector and the id map; the clipping lists and
     * GroupSharedComponent are not touched.
     */
    public void removeElement(baseMMedia element) {
        elements.remove(element);
        elementsList.remove(new Integer(element.getInternalId()));
    }

    public void setGroupTree(DefaultMutableTreeNode groupTree) {
        this.groupTree = groupTree;
    }

    /**
     * Methode permettant de sauvegarder l'etat initial des images Visible ou
     * non...
     */
    public final void initInternatElementStatus() {
        for (baseMMedia currentElement : elements) {
            currentElement.setOriginelFirstState(currentElement.isVisible());
        }

    }

    public Vector<baseMMedia> getElements() {
        return elements;
    }

    /**
     * Asks each element, in drawing order, to build its animated image.
     */
    public void askCreateAlImages() {
        for (baseMMedia currentElement : elements) {
            currentElement.createAnimatedImage2();
        }
    }

    /**
     * Double buffering: draws into whichever buffer is not current, then makes that one current,
     * so paintScreen always copies a completed frame. On the first call currentBuffer is null, so
     * drawing goes to firstBuffer; the next call draws into secondBuffer, and so on.
     */
    public void render() {


        initOffscreen();

        Graphics2D gBB = (currentBuffer != firstBuffer)
                ? firstBuffer.createGraphics() : secondBuffer.createGraphics();

        render(gBB);
        gBB.dispose();

        if (currentBuffer != firstBuffer) {
            currentBuffer = firstBuffer;
        } else {
            currentBuffer = secondBuffer;
        }
    }

    /**
     * Computes the clipping area, then draws the background and every non-thumbnail element. This
     * method disposes the Graphics it receives. It is synchronized on the canvas, the same monitor
     * used by initOffscreen and the listener methods.
     */
    public synchronized void render(Graphics g) {

        // The non-short-circuit & evaluates hPanel.isVisible() even when no animation runs, so
        // hPanel must be non-null.
        if (animationIsRunning & (manageClipping || hPanel.isVisible()
                || elementForClipping.size() > 0)) {
            clippingArea = new Area(getVisibleRect());
            // Iterates a clone so that regions added or removed from another thread during the
            // pass do not disturb the loop.
            Vector<Rectangle> clonedRegionForClipping = (Vector<Rectangle>) regionForClipping.clone();

            for (Rectangle currentRegion : clonedRegionForClipping) {
                clippingArea.subtract(new Area(currentRegion.getBounds2D()));
            }

        } else {
            clippingArea = null;
        }

        g.drawImage(bufferBackground, 0, 0, this);

        // clippingArea is non-null exactly when the first test held, so this branch runs during an
        // animation with clipping managed or an area just computed; each element receives the area
        // before drawing.
        if (animationIsRunning & (manageClipping || clippingArea != null)) {
            Enumeration enumera = elements.elements();
            while (enumera.hasMoreElements()) {
                canvasHandlerInterface elem = (canvasHandlerInterface) enumera.nextElement();
                    if (!(elem instanceof myThumbnail)) {
                        elem.setClippingArea(clippingArea);
                        elem.draw(g);
                    }
            }

            if (hPanel.isVisible()) {
                hPanel.setClippingArea(clippingArea);
            }
        } else {

            Enumeration enumera = elements.elements();
            while (enumera.hasMoreElements()) {
                canvasHandlerInterface elem = (canvasHandlerInterface) enumera.nextElement();
                if (!(elem instanceof myThumbnail)) {
                    elem.draw(g);
                }
            }
        }

        g.dispose();
    }

    /**
     * Paints the parent's background and border straight onto g, then each visible element,
     * skipping actionners when asked. The three data-field kinds are drawn from getImage(false) at
     * their position instead of through draw. Exceptions are printed and the pass stops.
     */
    public synchronized void render2(Graphics2D g, boolean hideActionner) {
        try {

            myLayer parent = (myLayer) this.getParent();
            parent.askPaintBackground(g);
            parent.askPaintBorder(g);


            Enumeration enumera = elements.elements();
            while (enumera.hasMoreElements()) {
                baseMMedia elem = (baseMMedia) enumera.nextElement();

                    if (elem.isVisible() && !(hideActionner && elem.is_Actionner())) {

                        if (!(elem instanceof myDataField || elem instanceof myListDataField || elem instanceof myDatablocks)) {
                            elem.draw(g);
                        } else {
                            g.drawImage(elem.getImage(false), elem.getX(), elem.getY(), null);
                        }
                    }
            }

        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    /**
     * Same pass as render2 but also skips slave elements and uses print. The origin is moved to
     * each element and moved back afterwards, so the next element's coordinates start again from
     * the panel origin.
     */
    public void renderAll(Graphics2D g, boolean hideActionner) {

        try {
            myLayer parent = (myLayer) this.getParent();
            parent.askPaintBackground(g);
            parent.askPaintBorder(g);


            Enumeration enumera = elements.elements();
            while (enumera.hasMoreElements()) {
                baseMMedia elem = (baseMMedia) enumera.nextElement();
                if (elem.isVisible() && !elem.isSlave() && !(hideActionner && elem.is_Actionner())) {

                    // contains shapes..
                    g.translate(elem.getX(), elem.getY());
                    //  #!! voir s'il faut pas forcer le mode sans les pdfs ***
                    elem.print(g);
                    g.translate(-elem.getX(), -elem.getY());
                }

            }


        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Copies the current frame, clipped to clippingArea during clipped animation. The refresh flag
     * is read at the end of run. Any exception, including from a null Graphics returned by
     * getGraphics, is swallowed and leaves the flag unchanged.
     */
    private void paintScreen(Graphics g) {
        try {
            if ((animationIsRunning) && (manageClipping || clippingArea != null)) {
                g.setClip(clippingArea);
            }
            g.drawImage(currentBuffer, 0, 0, this);
            screenHasBeenRefreshed = true;
        } catch (Exception e) {
        }
    }

    /**
     * While the animation thread is alive it renders and paints frames itself, so a Swing repaint
     * only counts; otherwise a fresh frame is rendered first.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        try {

            if (threadAnim != null && threadAnim.isAlive()) {
                //if doc's animation is running, we use the refreshScreen on there return...
                repaintCounter++;
            } else {
                render();
            }

            if (currentBuffer != null) {
                paintScreen(g);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lancement du refresh avec anima...
     */
    public synchronized void startRefreshingForAnimation() {
        if (animationIsRunning) {
            return;
        }

        animationIsRunning = true;
        hasBeenStopped = false;
        numCycle = 0;
        threadAnim = new Thread(this);
        threadAnim.setPriority(Thread.MIN_PRIORITY); // try to be nice to other processes
        threadAnim.start();
    }

    public boolean isDocAnimationPlayed() {
        return isDocAnimationPlayed;
    }

    public boolean isAnimationPlaying() {
        return animationIsRunning;
    }

    /**
     * True only while the thread runs, the animation is in the active list and its current part
     * matches forFirstAnimation.
     */
    public boolean isAnimationPlaying(anima animation, boolean forFirstAnimation) {
        return (animationIsRunning && listOfFirstAnimationsPart.contains(animation) && animation.isFirstPart() == forFirstAnimation);
    }

    public void setStartNumCycle(int value) {
        startAtCycle = value;
    }

    public void setAnimationPause(boolean value) {
        AllAnimationsPause = value;
    }

    /*** Gestion de la vitesse... ***/
    /**
     * Modif en live de la vitesse, exprimee en images par seconde.
     *
     * @param FPS
     */
    public void setCurrentFPS(int FPS) {
        period = (long) (1000.0 / FPS) * 1000000L; // ms in nanosecs
        FPS_Element_Animation = FPS;
    }

    public int getCurrentFPS() {
        return FPS_Element_Animation;
    }

    /**
     * Restores every element's original parameters, as used before a preview replays cycles.
     */
    public void resetElementsToOriginelParameters() {

        Enumeration enumera = elements.elements();
        while (enumera.hasMoreElements()) {
            baseMMedia elem = (baseMMedia) enumera.nextElement();
            elem.resetToOriginelParameters();
        }
    }

    public void setAnimationToVideo(animationToVideo aVideo) {
        this.aVideo = aVideo;
    }

    /**
     * After skipped frames, moves the video of each running animation that is neither paused nor
     * waiting for a video to load forward by the same count, so video stays in step with the
     * cycles.
     */
    private void forceVideoForward(int nbFrameToSkip) {

        for (int index = 0; index < listOfFirstAnimationsPart.size(); index++) {

            anima animation = listOfFirstAnimationsPart.get(index);
            if (!animation.isPaused() && !animation.isWaitingVideoLoading()) {
                animation.forceVideoForward(nbFrameToSkip);
            }
        }
    }

    /**
     * Preview without the thread. Resets the elements, initialises the animation, steps it
     * cycleNum times without rendering while clearing effects, and steps every sub-animation it
     * launched. It then positions the video at cycleNum and applies one rendering step. With
     * cycleNum 3 there are three silent steps, then positVideo(3) and one impulse(true, false).
     */
    public void showCycleOfAnimation(boolean firstPartOfAnimationRequested, anima animation, int cycleNum) {
        isForAnimationSetting = true;
        subAnimaForTesting = new Vector();

        resetElementsToOriginelParameters();
        animation.init(this, elementsList, groupTree, firstPartOfAnimationRequested,
                getSize(), null, null);

        for (int currentCycle = 0; currentCycle < cycleNum; currentCycle++) {
            animation.impulse(false, false);
            animation.resetEffectsList();

            // A clone is iterated because a step may launch further sub-animations, which
            // launchSubAnim appends to subAnimaForTesting.
            Vector<anima> clonedSubAnimaForTesting = (Vector<anima>) subAnimaForTesting.clone();
            for (anima currentSubAnim : clonedSubAnimaForTesting) {
                currentSubAnim.impulse(false, false);
                currentSubAnim.resetEffectsList();
            }
        }
        // A negative cycleNum skips the final step as well as the loop above, leaving the
        // animation just initialised.
        if (cycleNum >= 0) {
            animation.positVideo(cycleNum);
            animation.impulse(true, false);

            Vector<anima> clonedSubAnimaForTesting = (Vector<anima>) subAnimaForTesting.clone();
            for (anima currentSubAnim : clonedSubAnimaForTesting) {
                currentSubAnim.positVideo(cycleNum);
                currentSubAnim.impulse(true, false);

            }
        }
        repaint();

    }

    public anima getSubAnim(int subAnimationId) {
        return subAnimations.get(new Integer(subAnimationId));
    }

    /**
     * In preview mode the sub-animation is only initialised and collected; otherwise it is started
     * as a non-document animation with no launcher and masterAnim as its master. The id must be
     * present in subAnimations.
     */
    public void launchSubAnim(int _subAnimationId, boolean _firstStep, anima masterAnim) {

        anima currentSubAnim = subAnimations.get(new Integer(_subAnimationId));
        if (isForAnimationSetting) {
            subAnimaForTesting.add(currentSubAnim);
            currentSubAnim.init(this, elementsList, groupTree, _firstStep,
                    getSize(), null, masterAnim);
        } else {
            addAnimation(false, _firstStep, currentSubAnim, null, masterAnim);
        }
    }

    /**
     * Acts only on a launched sub-animation: it removes it from both lists, optionally restores
     * original parameters, then resets it.
     */
    public void stopSubAnim(int _subAnimationId, boolean resetToOriginelParameters) {
        anima currentSubAnim = subAnimations.get(new Integer(_subAnimationId));

        if (listOfLaunchedAnimation.contains(currentSubAnim)) {

            listOfFirstAnimationsPart.remove(currentSubAnim);
            listOfLaunchedAnimation.remove(currentSubAnim);

            if (resetToOriginelParameters) {
                currentSubAnim.resetToOriginalParameters();
            }

            currentSubAnim.reset(true);

        }
    }

    /**
     * Methode pour le controle de la fin des animations...
     */
    private void checkAnimationsEnd() {

        for (int index = 0; index < listOfFirstAnimationsPart.size(); index++) {
            anima animation = listOfFirstAnimationsPart.get(index);
            if (animation.canBeRemoved()) {
                animation.reset(false);

                listOfFirstAnimationsPart.remove(index);
                listOfLaunchedAnimation.remove(animation);

                if (animation.isDocumentAnimation()) {
                    isDocAnimationPlayed = true;
                    // The event carries !hasBeenStopped. stopCanvasRefreshing sets
                    // hasBeenStopped and startRefreshingForAnimation clears it.
                    fireEvent(new animationFinishedEvent(this, true, !hasBeenStopped, hasToCloseWindow));
                }

                if (animation.isOldAnimation() && animation.getLauncher() == null) {
                    animation.refreshOriginalParameters();
                }
                if (animation.getLink() != null) {
                    askLoadLink(animation.getLink());
                }
                // Removal shifts later entries down; for [a,b,c] with b removed, c moves to index
                // 1 and the decrement makes the loop re-examine index 1.
                index--;//Do nt increase index cause we removed one element before
            }
        }

    }

    /**
     * A document animation sets the shared frame period from its own FPS, and any other from the
     * element FPS. A new animation is initialised, added to both lists and the thread started. An
     * animation that is already active but in the other part is either reset and re-initialised
     * (when it has a second list) or switched in place along with child animations whose parent it
     * is.
     */
    public void addAnimation(boolean isDocAnimation, boolean firstPartOfAnimationRequested,
            anima animation, baseMMedia launcher, anima masterAnimation) {

        this.isDocAnimation = isDocAnimation;
        isForAnimationSetting = false;

        if (isDocAnimation) {
            isDocAnimationPlayed = false;
            animation.setAsDocumentAnimation();
            hasToCloseWindow = animation.hasToCloseWindow();

            if (animation.getJumpArrayFlags(firstPartOfAnimationRequested) != null
                    && animation.getJumpArrayFlags(firstPartOfAnimationRequested).size() > 0) {
            }
            // Shared by all running animations. For example, getFPS() of 12 gives 1000.0 / 12 =
            // 83.33, truncated to 83, so the period is 83,000,000 ns.
            period = (long) (1000.0 / animation.getFPS()) * 1000000L; // ms in nanosecs

        } else {
            period = (long) (1000.0 / FPS_Element_Animation) * 1000000L; // ms in nanosecs

        }


        if (!listOfFirstAnimationsPart.contains(animation)) {
            if (listOfFirstAnimationsPart.size() > 0) {
            }

            animation.init(this, elementsList, groupTree, firstPartOfAnimationRequested,
                    getSize(), launcher, masterAnimation);

            // Runs before the new animation is added to the lists, so stopping the launcher
            // group's animations cannot remove this one.
            if (launcher != null && launcher.getInternalGroupIdForOldAnimation() > 0) {
                stopAnimationOfSharedGroupElement(launcher.getInternalGroupIdForOldAnimation());
            }


            listOfFirstAnimationsPart.add(animation);
            listOfLaunchedAnimation.add(animation);

            startRefreshingForAnimation();

        } else if (animation.isFirstPart() != firstPartOfAnimationRequested) {
            // Reset and reinit the animation
            if (animation.hasSecondAnimationList()) {
                listOfFirstAnimationsPart.remove(animation);

                animation.reset(true);
                animation.init(this, elementsList, groupTree, firstPartOfAnimationRequested,
                        getSize(), launcher, null);// Entre 1 et 2 (First or second) l'animation n'a pas d'animation
                listOfFirstAnimationsPart.add(animation);
            } else {
                animation.setPartOfAnimationToPlay(firstPartOfAnimationRequested);
                //regarde les animation linkee pour le passage entre 1 et 2, pour une animation launcher d'une autre
                for (anima currentAnim : (Vector<anima>) listOfFirstAnimationsPart.clone()) {
                    if (!currentAnim.equals(animation) && currentAnim.getParentAnimation()
                            != null && currentAnim.getParentAnimation().equals(animation)) {
                        currentAnim.setPartOfAnimationToPlay(firstPartOfAnimationRequested);
                    }
                }
            }
        }

    }

    /**
     * Removes from the active list, and then from the launched list in one step, every animation
     * whose launcher has this group id, restoring their original parameters.
     */
    private void stopAnimationOfSharedGroupElement(int internalGroupId) {

        Vector animToRemove = new Vector();

        for (anima currentAnima : (Vector<anima>) listOfLaunchedAnimation.clone()) {
            if (currentAnima.getLauncher() != null && currentAnima.getLauncher().getInternalGroupIdForOldAnimation()
                    == internalGroupId) {
                listOfFirstAnimationsPart.remove(currentAnima);
                animToRemove.add(currentAnima);
                currentAnima.resetToOriginalParameters();
            }
        }
        listOfLaunchedAnimation.removeAll(animToRemove);
    }
    /*
     *  MANAGER
     */

    public void manageKeyboardMouseTimerEvent(int stimulusType) {

        int currentAnimationPauseStimulusType;
        boolean animWasPaused = false;
        for (int index = 0; index < listOfFirstAnimationsPart.size(); index++) {


            anima animation = listOfFirstAnimationsPart.get(index);

            if (animation.isPaused()) {
                currentAnimationPauseStimulusType = animation.getPauseStimulusType();
                if (currentAnimationPauseStimulusType == -1 || (stimulusType == waitDescription.KeyboardAndMouse
                        && (currentAnimationPauseStimulusType == waitDescription.KeyboardAndMouse
                        || currentAnimationPauseStimulusType == waitDescription.KMT))
                        || (stimulusType == waitDescription.Timer
                        && (currentAnimationPauseStimulusType == waitDescription.KMT || currentAnimationPauseStimulusType == waitDescription.Timer))) {
                    animation.setWaitFlagOff();
                    animWasPaused = true;
                }
            }
        }
        if (!animWasPaused) {
            checkForwardFlags = true;
        }

    }

    /**
     * Finds the next forward flag. When one exists, each active animation leaves its wait or
     * backward loop at that cycle and repositions its video. Because startAtCycle is then above
     * numCycle, the following cycles run silently until it is reached. A result of -1 leaves the
     * animations unchanged.
     */
    private void setStartCycleValue() {
        checkForwardFlags = false;
        if ((animationIsRunning && listOfFirstAnimationsPart.size() > 0)) {

            startAtCycle = getCycleNumToJumpOn();


            if (startAtCycle >= 0) {
                //recalcul le temps par rapport au nouveau point d'entre

                for (int index = 0; index < listOfFirstAnimationsPart.size(); index++) {

                    anima animation = listOfFirstAnimationsPart.get(index);
                    if (animation.isPaused()) {
                        animation.exitFromWait(startAtCycle);
                    } else {
                        animation.exitFromBackwardLoop(startAtCycle);
                    }
                    animation.positVideo(startAtCycle);

                }
            }
        }

    }

    /**
     * Returns the first flag strictly greater than numCycle, or -1. With flags [10,40,90] and
     * numCycle 40 the scan stops at index 2 and returns 90; with numCycle 95 it returns -1.
     */
    private int getCycleNumToJumpOn() {

        jumpForwadEstimate();
        int index = 0;

        while (index < tabJumpToForwardFlags.length && tabJumpToForwardFlags[index] <= numCycle) {
            index++;
        }

        return (index < tabJumpToForwardFlags.length) ? tabJumpToForwardFlags[index] : -1;

    }

    /**
     * Asks only the first active animation for its recalculated forward flags from the current
     * cycle; the list must be non-empty, which setStartCycleValue checks first.
     */
    private void jumpForwadEstimate() {
        Vector<Integer> flags = new Vector();

        anima currentAnimation = listOfFirstAnimationsPart.firstElement();
        currentAnimation.getForwardsRecalculated(this, currentAnimation.isFirstPart(), numCycle, flags);
        // we convert to an array to sort the values in numerical order
        tabJumpToForwardFlags = flags.toArray(new Integer[]{});
        Arrays.sort(tabJumpToForwardFlags);
    }

    /**
     * A link id containing "pdf" in any case that is not an external file becomes a page-number
     * load request; every other link uses the external-file form with its effect.
     */
    private void askLoadLink(linkEffect link) {
        if (link.getId_Link().toLowerCase().indexOf("pdf") != -1 && !link.isAnExternalFile()) {
            fireEvent(new askLoadLinkEvent(this, link.getId_Link(), link.getPageNumber(), link.isFullPageMode()));
        } else {
            fireEvent(new askLoadLinkEvent(this, link.getId_Link(), link.isAnExternalFile(), link.isFullPageMode(), link.getLink_Effect()));
        }
    }

    /**
     * One animation cycle: handles a pending jump, then steps each animation that is not paused,
     * not waiting for a sub-animation or video, and whose parent is not paused. After each step it
     * notifies the observers. Finally it removes finished animations and advances numCycle.
     * videoGeneralRendering is false for catch-up frames.
     */
    private void computeAnimation(boolean videoGeneralRendering) {
        screenHasBeenRefreshed = false;
        // We have to jump to a forward, waitning a Timer or Keyboard/Mouse event
        if (checkForwardFlags) {
            setStartCycleValue();
        }

        isSomeAnimationPauded = false;

        for (int index = 0; index < listOfFirstAnimationsPart.size(); index++) {

            anima animation = listOfFirstAnimationsPart.get(index);

            if (!animation.isPaused() && !animation.isWaitingSubAnimationLaunched()
                    && !animation.isWaitingVideoLoading()) {

                if (animation.getParentAnimation() != null && animation.getParentAnimation().isPaused()) {
                    if (animation.isWaitingSubAnimationLaunched()) {
                        System.err.println("iswaiting sub animation");
                    }
                } else {
                    // With startAtCycle 50 and numCycle 20, apply is false: the animation advances
                    // without video or visible effects, and the check below clears its effects
                    // list.
                    boolean apply = (startAtCycle == -1 || (startAtCycle <= numCycle));
                    animation.impulse(videoGeneralRendering && apply, apply);
                    observableEx.notifyObservers(new Object[]{new Integer(animation.getInternalId()), new Integer(animation.getInternalCounterValue())});
                }

            } else {
                // Marks that some animation is paused while recording video, which makes run go
                // back to frame pacing.
                if (aVideo != null && animation.isPaused()) {
                    isSomeAnimationPauded = true;
                }
            }
            if (numCycle < startAtCycle) {
                animation.resetEffectsList();
            }
        }

        checkAnimationsEnd();
        numCycle++;
    }

    /**
     * The outer loop has two modes. With active animations it paces frames at the period and
     * catches up on overruns; with none it repaints at the idle rate while the thread is kept
     * alive. When the loop exits, a final refresh is queued on the Swing thread.
     */
    public void run() {

        long overSleepTime = 0L;
        int noDelays = 0;

        long excess = 0L;
        while (animationIsRunning) {
            if (listOfFirstAnimationsPart.size() > 0) {

                overSleepTime = 0L;
                noDelays = 0;
                excess = 0L;
                gameStartTime = System.nanoTime();
                long beforeTime = gameStartTime;

                threadCounter = 0;
                repaintCounter = 0;
                int framesSkipped = 0;
                int totalFramesDone = 0;


                while (animationIsRunning && listOfFirstAnimationsPart.size() > 0) {

                    try {
                        computeAnimation(true);
                        if (!animationIsRunning) {
                            break;
                        }

                        // Cycles before startAtCycle are neither rendered nor paced, so a jump
                        // runs as fast as the computation allows.
                        if (numCycle >= startAtCycle) {

                            render();

                            if (aVideo != null) {
                                aVideo.encodeImage(currentBuffer);
                            }
                            paintScreenOnce();
                            totalFramesDone++;
                            threadCounter++;
                        }
                    } catch (Exception err) {
                        err.printStackTrace(System.err);
                    }

                    // While encoding video, sleeping is skipped so frames are produced at
                    // computation speed, except when some animation is paused and waiting for
                    // input.
                    if (numCycle >= startAtCycle && (aVideo == null || isSomeAnimationPauded)) {
                        long afterTime = System.nanoTime();
                        long timeDiff = afterTime - beforeTime;
                        // Example: a 40 ms period, a 15 ms frame and 2 ms of previous oversleep
                        // leave 23 ms to sleep.
                        sleepTime = (period - timeDiff) - overSleepTime;  // time left in this loop

                        if (sleepTime > 0L) {  // some time left in this cycle
                            try {
                                Thread.sleep(sleepTime / 1000000L);  // nano -> ms
                            } catch (InterruptedException ex) {
                            }
                            // Extra time slept beyond the request, subtracted from the next
                            // frame's sleep.
                            overSleepTime = (System.nanoTime() - afterTime) - sleepTime;


                        } else {    // sleepTime <= 0; the frame took longer than the period
                            // A negative sleepTime is an overrun; a 55 ms frame against a 40 ms
                            // period adds 15 ms to excess.
                            excess -= sleepTime;  // store excess time value
                            overSleepTime = 0L;

                            if (++noDelays >= NO_DELAYS_PER_YIELD) {
                                Thread.yield();   // give another thread a chance to run
                                noDelays = 0;
                            }
                        }

                        beforeTime = System.nanoTime();

                        /* If frame animation is taking too long, update the game state
                         without rendering it, to get the updates/sec nearer to
                         the required FPS. */
                        int skips = 0;
                        if (aVideo == null) {
                            // Each whole period of accumulated overrun buys one silent cycle, up
                            // to the cap; excess of 130 ms at a 40 ms period gives 3 skips and
                            // leaves 10 ms.
                            while ((excess > period) && (skips < MAX_FRAME_SKIPS)
                                    && animationIsRunning && listOfFirstAnimationsPart.size() > 0) {
                                excess -= period;
                                computeAnimation(false);
                                skips++;
                            }

                            if (skips > 0) {
                                System.err.println("Number of skipped frames: " + skips);
                                forceVideoForward(skips);
                            }

                            framesSkipped += skips;
                        }
                    }

                    // Resetting beforeTime afterwards keeps the paused time from counting as an
                    // overrun.
                    if (AllAnimationsPause) {
                        while (AllAnimationsPause && animationIsRunning) {

                            try {
                                Thread.sleep(250L);
                            } catch (InterruptedException ex) {
                            }
                        }
                        beforeTime = System.nanoTime();
                    }
                }

                // When needThreadScreenRefresh is set, the thread goes on to idle refreshing;
                // otherwise the running flag is cleared here unless an animation was added
                // meanwhile. Setting startAtCycle to -1 makes later runs apply from their first cycle.
                numCycle = 0;
                // Synchronized with startRefreshingForAnimation, so an animation added just now
                // either finds the flag still set or restarts a new thread.
                synchronized (this) {
                    if (!needThreadScreenRefresh && listOfFirstAnimationsPart.size() == 0) {
                        animationIsRunning = false;
                    }
                }
                startAtCycle = -1;
                manageEndOfAnimation();
            } else {
                overSleepTime = 0L;
                noDelays = 0;
                excess = 0L;
                gameStartTime = System.nanoTime();
                long beforeTime = gameStartTime;

                // Idle mode: renders and paints at the fixed 40 ms period until an animation
                // arrives or the running flag is cleared.
                while (animationIsRunning && listOfFirstAnimationsPart.size() == 0) {
                    render();
                    paintScreenOnce();
                    long afterTime = System.nanoTime();
                    long timeDiff = afterTime - beforeTime;
                    sleepTime = (periodWithoutAnim - timeDiff) - overSleepTime;  // time left in this loop
                    if (sleepTime > 0L) {  // some time left in this cycle
                        try {
                            Thread.sleep(sleepTime / 1000000L);  // nano -> ms
                        } catch (InterruptedException ex) {
                        }
                        overSleepTime = (System.nanoTime() - afterTime) - sleepTime;


                    } else {    // sleepTime <= 0; the frame took longer than the period
                        excess -= sleepTime;  // store excess time value
                        overSleepTime = 0L;

                        if (++noDelays >= NO_DELAYS_PER_YIELD) {
                            Thread.yield();   // give another thread a chance to run
                            noDelays = 0;
                        }
                    }

                    beforeTime = System.nanoTime();
                }
            }
            // Exits unless idle refreshing was requested and this thread is still the current one
            // while running.
            synchronized (this) {
                if (!needThreadScreenRefresh && (!animationIsRunning || threadAnim != Thread.currentThread())) {
                    break;
                }
            }
        }

        {
            // A visible hint panel or a frame that never reached the screen gets one more render
            // and paint on the Swing event thread.
            if (hPanel.isVisible() || !screenHasBeenRefreshed) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                try {
                                    refreshScreen();
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        }

    }

    /**
     * Closes and drops the video encoder so later runs are not recorded, then reports the end with
     * the last document flag.
     */
    private void manageEndOfAnimation() {
        if (aVideo != null) {
            aVideo.closeStreams();
            aVideo = null;
        }

        fireEvent(new animationFinishedEvent(this, isDocAnimation, !hasBeenStopped, hasToCloseWindow));
    }

    /**
     * Renders a fresh frame, paints it through getGraphics and repaints the hint panel.
     */
    private void refreshScreen() {
        render();
        paintScreen(getGraphics());
        hPanel.repaint();


    }

    /**
     * Paints immediately, outside the Swing paint cycle; getGraphics can return null, which
     * paintScreen absorbs.
     */
    private void paintScreenOnce() {
        Graphics g = getGraphics();
        paintScreen(g);
        if (g != null) {
            g.dispose();
        }
    }

    public Thread getCurrentTread() {
        return threadAnim;
    }

    /**
     * Clears the running flag, then waits on the caller's thread, sleeping 100 ms and interrupting
     * each time to cut the animation thread's sleeps short. The thread reference is re-read each
     * round. The loop gives up after 26 rounds, about 2.6 s.
     */
    public void stopCanvasRefreshing() {
        hasBeenStopped = true;
        if (animationIsRunning && getCurrentTread() != null && getCurrentTread().isAlive()) {
            System.err.println("REQUEST STOP REFRESHING");
            animationIsRunning = false;

            int nbTries = 0;
            for (Thread thread = getCurrentTread();
                    thread.isAlive();
                    thread = getCurrentTread()) {

                try {
                    Thread.yield();

                    Thread.sleep(100);
                    getCurrentTread().interrupt();
                } catch (Exception ex1) {
                    System.out.println("************ Unable to stop current Thread Animation ************");
                    break;
                }

                if (++nbTries > 25) {
                    break;
                }
            }
            System.out.println("Thread Finished");
        }
    }

    /**
     * Always removes the first entry; each removal installs a shorter clone, so the loop ends when
     * the list is empty.
     */
    public final void removeAllListener() {
        if (eventListeners == null) {
            return;
        }
        while (eventListeners.size() > 0) {
            removeSpecListener((EventListener) eventListeners.get(0));
        }
    }

    /**
     * Replaces the list with a modified clone rather than changing it in place, so a snapshot held
     * by fireEvent is unaffected.
     */
    public synchronized void removeSpecListener(EventListener l) {
        if (eventListeners == null || !eventListeners.contains(l)) {
            return;
        }

        Vector v = (Vector) eventListeners.clone();
        v.removeElement(l);
        eventListeners = v;


    }

    public synchronized void addSpecListener(EventListener l) {

        Vector v = (eventListeners == null) ? new Vector(2) : (Vector) eventListeners.clone();

        if (!v.contains(l)) {
            v.addElement(l);
            eventListeners = v;
        }

    }

    /**
     * Every registered listener is cast to canvasListener, so each must implement it. Event types
     * other than finished and load-link are ignored.
     */
    public void fireEvent(EventObject e) {

        if (eventListeners == null) {
            return;
        }

        Vector list;
        list = (Vector) eventListeners.clone();
        for (int i = 0; i < list.size(); i++) {


            canvasListener listener = (canvasListener) list.elementAt(i);
            if (e instanceof animationFinishedEvent) {

                listener.animationFinished((animationFinishedEvent) e);

            } else if (e instanceof askLoadLinkEvent) {
                listener.askLoadLink((askLoadLinkEvent) e);
            }


        }


    }

    /**
     * Clears the running flag without waiting for the thread and drops all three images, so the
     * next initOffscreen repaints the background from the parent. Elements and animations are
     * kept.
     */
    public void reset() {

        isForAnimationSetting = false;

        animationIsRunning = false;

        currentBuffer = null;

        if (bufferBackground != null) {
            bufferBackground.flush();
            bufferBackground = null;
        }
        if (firstBuffer != null) {
            firstBuffer.flush();
            firstBuffer = null;
        }
        if (secondBuffer != null) {
            secondBuffer.flush();
            secondBuffer = null;
        }

        GroupSharedComponent.clear();
        
        needClipping = false;
    }

    /**
     * Turns clipping off, resets every launched animation and detaches the current component from
     * each element sequence in both of its lists, then empties both lists. The thread is not
     * stopped; with an empty list its loop leaves animation mode.
     */
    public void resetCurrentAnimation() {

        setClippingStatus(false);

        for (int index = 0; index < listOfLaunchedAnimation.size(); index++) {

            anima animation = listOfLaunchedAnimation.get(index);

            animation.reset(true);

            Enumeration<elementSequence> enumera = animation.getListOfElements(true).elements();
            while (enumera.hasMoreElements()) {
                elementSequence currentLayer = enumera.nextElement();
                currentLayer.setCurrentComponent(null);
            }

            Enumeration<elementSequence> enumera1 = animation.getListOfElements(false).elements();
            while (enumera1.hasMoreElements()) {
                elementSequence currentLayer = enumera1.nextElement();
                currentLayer.setCurrentComponent(null);
            }

        }

        listOfFirstAnimationsPart.clear();
        listOfLaunchedAnimation.clear();

        AllAnimationsPause = false;
        startAtCycle = -1;



    }

    /**
     * Removes every element and clipping region, then renders and paints a background-only frame.
     */
    public void eraseScreen() {

        elements.clear();

        elementForClipping.clear();
        regionForClipping.clear();
        elementsList.clear();

        render();
        paintScreen(getGraphics());
    }

    /**
     * Resets animations and removes listeners before destroying elements, so no finished events
     * reach listeners during teardown; the observer helper is discarded at the end.
     */
    public void destroy() {


        resetCurrentAnimation();
        removeAllListener();

        Enumeration enumera = elements.elements();
        while (enumera.hasMoreElements()) {
            baseMMedia elem = (baseMMedia) enumera.nextElement();
            elem.destroy();
        }
        elements.clear();

        elementForClipping.clear();
        regionForClipping.clear();
        elementsList.clear();

        if (observableEx != null) {
            observableEx.deleteObservers();
            observableEx = null;
        }

    }
}
