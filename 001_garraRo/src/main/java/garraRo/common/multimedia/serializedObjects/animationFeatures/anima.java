/*
 * Plays a timeline animation: each element gets a list of effect sequences, there is an entry list
 * and an optional exit list, and wait, backward-jump and forward-jump flags are keyed by cycle
 * number. A caller first runs init to bind the runtime context (canvas, element map, group tree,
 * canvas size, launcher, parent), then calls impulse once per cycle. Each impulse moves
 * internalCounter, starts effects whose start or last cycle is reached, computes effect state for
 * the layers and handles pauses and loops, until canBeRemoved reports that the run is over.
 * Sub-animations are layers whose id is offset by 7000; they are launched and stopped through the
 * canvas and report their waits to the parent chain through setWaitingSubAnimationLaunched. Part
 * of the pause state is changed under the instance lock, because a Timer thread can release a
 * timed wait. clone copies the definition and none of the transient playback state.
 */
package garraRo.common.multimedia.serializedObjects.animationFeatures;

import garraRo.common.multimedia.canvas.myCanvas;
import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.linkEffect;
import garraRo.common.multimedia.effects.mediaEffect;
import garraRo.common.multimedia.elementInfo;
import garraRo.common.multimedia.group;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Contain informations common to objects which can be animated
 */

public class anima implements Serializable, Cloneable, elementInfo  {
   
// for internal use, to be saved
      static final long serialVersionUID = 1L; // for Serializable interface

// Temporal fps (frame per second) for animation
      private int fps = 25;
      public static int defaultFPS = 25;

// Flag to play the animation on exit
      private boolean playOnExit;
// Flag to close the animation window if necessary
      private boolean closeWindow;
// Flag to play only one time this animation
      private boolean playOnce;
// Title of animation
      private String title;
// Identifier of animation
      private int animId;
// flag for document animation
      private transient boolean docAnimation = false;

	/**
	 * Only stored and returned through setAnimationPosition and getAnimationPosition; it holds -1
	 * until set and, being transient, is not serialized.
	 */
	private transient int animationPosition = -1;

// flag to use old way to manage animation
  private boolean oldAnimation = false;

// Internal identifier, kept when cloning
  private transient int internalId = -1;

      // List to know how to apply actions to animated objects
      // First is for enter parameters and second for exit parameters
      private Vector<elementSequence> listOfElements, listOfElementsToPlayOnExit;
      // Information to jump to a specific cycles
      // We had a HashMap for back jump with number of max cycle number for each jump
      private HashMap<Integer, backwardDescription> jumpBackwardFlags, jumpBackwardFlagsSecondAnimation;
      /**
       * Cycle positions of forward jumps; read only by getForwardsRecalculated, which translates
       * them onto a caller's timeline.
       */
      private Vector<Integer> jumpForwardFlags, jumpForwardFlagsSecondAnimation; // forward jump to specific position
      // To block the animation at a specific time
      private HashMap<Integer, waitDescription> waitFlags, waitFlagsSecondAnimation;
      // Link description
      private linkEffect link;


// For current animation management

// Current cycle number for executed animation
      private transient int internalCounter = 0;

//  Current step of animation
      private transient boolean firstStep = true;
// Number of the start cycle to animate for animated elements
      private transient int numStartCycle = 0;
// Number of the end cycle to animate for animated elements
      private transient int numEndCycle;
// Icon for page editor
      private transient ImageIcon icon;
// used to simulate wait for a time
      private transient waitDescription currentActiveWait = null;
// Information on element which can launch this animation to manage possible wait action to be done
      transient baseMMedia launcher;
// Current canvas (needed here for sub anim management)
      transient myCanvas currentCanvas;

// If the animation is paused
      private transient boolean isPaused;
// Waiting video loading
      private transient boolean isWaitingVideoLoading;
// Waits a sub animation which is running parallely
      private transient boolean isWaitingSubAnimationLaunched;
// Counter to manage if we wait, by counting the number of launched sub animation
      private transient int counterWaitFor = 0;
// timer to unlocked if necessary
      private Timer waitTimer;
      /**
       * Pending task of the timed wait, paired with waitTimer; stopWaiTimer cancels and nulls
       * both, so each is null whenever no timed wait is pending.
       */
      private TimerTask task;
// Link to the main animation (if any)
      transient anima parentAnimation;

	/**
	 * Both lists start empty, so list-walking methods never meet a null list on a freshly built
	 * instance.
	 */
	public anima() {
		listOfElements = new Vector<elementSequence>();
		listOfElementsToPlayOnExit = new Vector<elementSequence>();
		// The identity hash becomes the internal id; clone copies it, so a copy reports the same
		// internal id as its source.
		internalId = hashCode();
	}

	/**
	 * Chains to the no-argument constructor so the empty lists and internal id are set up before
	 * the title and id.
	 */
	public anima(String title, int id) {
		this();
		this.title = title;
		animId = id;
	}

	public void  setTitle(String title) {
		this.title = title;
	}

	public void setId(int id) {
		animId = id;
	}

	public void setManageAnimationAsOld(boolean status) {
		oldAnimation = status;
	}

	public void setAsDocumentAnimation() {
		docAnimation = true;
	}

	public boolean isDocumentAnimation() {
		return docAnimation;
	}

	public boolean isOldAnimation() {
		return oldAnimation;
	}

	/**
	 * No check is made for an id already present, so two calls with the same id add two separate
	 * sequences for that element.
	 */
	public void addElement(boolean toFirstList, int elementId) {
		if (toFirstList) {
			listOfElements.add(new elementSequence(elementId));
		} else {
			listOfElementsToPlayOnExit.add(new elementSequence(elementId));
		}
	}

	/**
	 * The given vector is stored by reference, so later changes the caller makes to it change this
	 * animation's timeline too.
	 */
	public void setListOfElementsAnimation(boolean forFirstAnimation, Vector<elementSequence> sequenceList) {
		if (forFirstAnimation) {
			listOfElements = sequenceList;
		} else {
			listOfElementsToPlayOnExit = sequenceList;
		}
	}

      public void addElement(boolean toFirstList, elementSequence sequence) {
		if (toFirstList) {
			listOfElements.add(sequence);
		} else {
			listOfElementsToPlayOnExit.add(sequence);
		}
      }

	// get all element id linked to the current animation
      public Vector getAllElementId() {
            Vector<Integer> res  = new Vector<Integer>();
		for (elementSequence currentElementSequence: listOfElements) {
  		     if (!res.contains(new Integer(currentElementSequence.getElementId()))) {
                   res.add(new Integer(currentElementSequence.getElementId()));
            }
		}
		for (elementSequence currentElementSequence: listOfElementsToPlayOnExit) {
  		     if (!res.contains(new Integer(currentElementSequence.getElementId()))) {
                   res.add(new Integer(currentElementSequence.getElementId()));
            }
		}
            return res;
      }

      // get current element from the selected animation list
      public elementSequence getElement(boolean fromFirstList, int line) {
            // Index-based read; Vector.get throws ArrayIndexOutOfBoundsException when line is
            // outside the chosen list.
            return (fromFirstList) ?
                          listOfElements.get(line) :
                              listOfElementsToPlayOnExit.get(line);
      }

      // get the selected animation list
      public Vector<elementSequence> getListOfElements(boolean fromFirstList) {
		// Falls back to the entry list when the exit list is null or empty, so asking for the exit
		// list on an animation without one yields the entry list, which is then played backwards.
		return ((!fromFirstList) && (listOfElementsToPlayOnExit != null) && (listOfElementsToPlayOnExit.size() != 0)) ?
                          listOfElementsToPlayOnExit : listOfElements;
      }

      // Verify if we have a second animation list
      public boolean hasSecondAnimationList() {
           // Decides the exit mode throughout the class: false means that leaving plays the entry
           // list in reverse rather than a separate list forwards.
           return (listOfElementsToPlayOnExit.size() > 0);
      }

      // Verify if animation is associate to an element
      public boolean isElementAnimated(int elementId) {
            // Only the first sequence with a matching id is examined in each list; if that one
            // needs no animation, the exit list is still searched before answering false.
            boolean found = false;
		for (elementSequence currentElement: listOfElements) {
                if (currentElement.getElementId() == elementId) {
                      if (currentElement.needToBeAnimated())
                            found = true;
                    break;
                }
		}
            if (found)
                  return true;
		for (elementSequence currentElement: listOfElementsToPlayOnExit) {
                if (currentElement.getElementId() == elementId) {
                      if (currentElement.needToBeAnimated())
                            found = true;
                    break;
                }
		}
            return found;
      }

      // Adjust the sequences linked to a sub animation to its length
      public boolean releaseSubAnimation(anima currentSubAnimation) {
            // Both lists are processed unconditionally, since each result is stored before the OR.
            boolean firstListHasBeenModified = false,
                          seondListHasBeenModified = false;
            firstListHasBeenModified = lengthModificationManagement(currentSubAnimation, listOfElements);
            seondListHasBeenModified = lengthModificationManagement(currentSubAnimation, listOfElementsToPlayOnExit);
            return (firstListHasBeenModified || seondListHasBeenModified);
      }

      /**
       * Brings every shown sub-animation sequence in a layer to the sub-animation's current length
       * and shifts later sequences by the accumulated change. Only the first layer whose id
       * matches the sub-animation is handled. For example, with length 30 and sequences A shown
       * (start 0, length 20), B hidden (start 25) and C shown (start 40, length 20): A keeps start
       * 0 and becomes length 30, so the shift is 10; B moves to 35; C moves to 50, becomes length
       * 30, and the shift grows to 20.
       */
      private boolean lengthModificationManagement(anima currentSubAnimation, Vector<elementSequence> _listOfElements) {
            boolean hasBeenModified = false;
            // End cycle is counted with synchronized sub-animations included; the +1 turns the
            // last cycle index into a count of cycles.
            int length = currentSubAnimation.getNumEndCycle(true, true) + 1;
            for (elementSequence currentElement: _listOfElements) {
                // sub animation layers are identified by their id offset by 7000
                if (currentElement.getElementId() == currentSubAnimation.getId() + 7000) {
                      if (currentElement.needToBeAnimated()) {
                            // change length of sub sequence and sequences after if necessary
                            int decValue = 0;
                            for (sequenceDescription currentSequenceDescription: currentElement.getListOfSequence()) {
                                  // verify if the sequence was resized
                                  subSequence currentSubSequence = (subSequence) ((Vector) currentSequenceDescription.getEffectsList().firstEntry().getValue()).firstElement();
                                  if (currentSubSequence.getEffect().isShownByEffect()) {
                                          if (currentSequenceDescription.getLengthOfCycle() != length) {
                                                hasBeenModified = true;
                                                  currentSubSequence.setLengthOfCycle(length);
                                                  // The shift is applied before the difference is
                                                  // added, and the difference reads the old length
                                                  // before it is overwritten on the next lines;
                                                  // swapping these steps would shift a sequence by its
                                                  // own change.
                                                  currentSequenceDescription.setStartCycleNum(currentSequenceDescription.getStartAtCycleNum() + decValue);
                                                  decValue += length - currentSequenceDescription.getLengthOfCycle();
                                                  currentSequenceDescription.setLengthOfCycle(length);
                                            }
                                  } else if (decValue != 0){
                                        hasBeenModified = true;
                                        currentSequenceDescription.setStartCycleNum(currentSequenceDescription.getStartAtCycleNum() + decValue);
                                  }
					}
                      }
                      break;
                }
            }
            return hasBeenModified;
      }


      // Initialisation before an animation
      public void init(myCanvas currentCanvas,
                                         HashMap<Integer, baseMMedia> elementsList,
                                         DefaultMutableTreeNode groupTree, boolean forFirstAnimationPart,
                                         Dimension canvasSize, baseMMedia _launcher, anima parentAnim) {
            // These references stay held until reset, which clears elementsList; impulse and
            // positVideo depend on them being set.
            this.currentCanvas = currentCanvas;
            this.elementsList = elementsList;
            this.groupTree = groupTree;
            this.firstStep = forFirstAnimationPart;
            this.canvasSize = canvasSize;
            this.launcher = _launcher;
            this.parentAnimation = parentAnim;
            // adjust the cycle number
            if (firstStep) {
                setAllWaitFlagsOff(0);
                resetAllBackward();
                  internalCounter = -1;
            } else
                  if (hasSecondAnimationList()) {
                        internalCounter = -1;
            } else {
                  // Reverse play of the entry list: impulse decrements before processing, so
                  // incrementing here makes the first reverse cycle equal to the counter's value
                  // before init (for example 40 becomes 41, then impulse processes 40).
                  internalCounter++;
            }
            // For non-document animations the end cycle is recomputed only for forward play;
            // reverse play keeps the value from the forward run. Document animations always
            // recompute it, passing false for checkSynchronizedSubAnim so non-synchronized
            // sub-animations count only up to their own last position.
            if (!docAnimation) {
            if ((firstStep || hasSecondAnimationList())) {
                  numEndCycle = getNumEndCycle(forFirstAnimationPart, false);
            }
            } else
                  numEndCycle = getNumEndCycle(forFirstAnimationPart, false);

      }

      // Getter
      public baseMMedia getLauncher() {
            return launcher;
      }

      // Setter
      public void setPartOfAnimationToPlay(boolean val) {
            firstStep = val;
            if (!val) {
                  if (hasSecondAnimationList()) {
                  internalCounter = -1;
                  } else {
                        internalCounter++;
                  }
            } else {
                  internalCounter--;
            }
      }

      // Verify if the animation is paused
      public synchronized boolean isPaused() {
            return isPaused;
      }

      // Active the flag concerning video loading
      public void setWaitingVideoLoading(boolean status) {
            isWaitingVideoLoading = status;
            if (parentAnimation != null)
                  parentAnimation.setWaitingVideoLoading(status);

      }

       public boolean isWaitingVideoLoading() {
            return isWaitingVideoLoading;
      }

      // Active the flag to manage sub animation
      public void setWaitingSubAnimationLaunched(boolean status) {
            synchronized (this) {
            if (status)
                  counterWaitFor++;
            else
                  counterWaitFor--;
            isWaitingSubAnimationLaunched = (counterWaitFor > 0);
            }
            if (parentAnimation != null)
                  parentAnimation.setWaitingSubAnimationLaunched(status);
      }

       public synchronized boolean isWaitingSubAnimationLaunched() {
            return isWaitingSubAnimationLaunched;
      }

      /**
       * currentActiveWait is set only when impulse stops on an activated wait, and cleared by
       * setWaitFlagOff or reset, so this must be called only while paused on a wait.
       */
      public int getPauseStimulusType() {
            return currentActiveWait.getType();
      }

      public anima getParentAnimation() {
            return parentAnimation;
      }

      // Getter
      public boolean isFirstPart() {
            return firstStep;
      }

      public int getInternalCounterValue() {
            return internalCounter;
      }

      // get the last cycle number where the animation will pause 
      public int getLastCycleToPause() {
            int lastPos = -1;
            boolean isFirstAnim = false;
            if ((!firstStep) && hasSecondAnimationList())
                  isFirstAnim = false;
            else
                  isFirstAnim = true;
      if ((getWaitFlags(isFirstAnim) != null) && (getWaitFlags(isFirstAnim).size() > 0)) {
            Integer[] pos = getWaitFlags(isFirstAnim).keySet().toArray(new Integer[0]);
            Arrays.sort(pos);
		lastPos = pos[pos.length - 1].intValue();
                }
            return lastPos;
      }

      // video position increase
      public void forceVideoForward(int nbFramesToSkip) {
		Enumeration<elementSequence> enumera = getListOfElements(firstStep).elements();
              while (enumera.hasMoreElements()) {
                  elementSequence currentLayer = enumera.nextElement();
                  if (currentLayer.hasToPlayAnything(internalCounter)) {
                        if (currentLayer.getCurrentComponent() != null) {
                              sequenceDescription currentSequenceDescription = currentLayer.getSequenceDescription(internalCounter);
                              int internalNumCycle = internalCounter - currentSequenceDescription.getStartAtCycleNum();
                        TreeMap<String, Vector<subSequence>> effectsList = currentSequenceDescription.getEffectsList();
                        Iterator itera = effectsList.values().iterator();
                        while (itera.hasNext()) {
		                Vector currentEffectsList = (Vector) itera.next();
				Enumeration enumeraEffects = currentEffectsList.elements();
		                while (enumeraEffects.hasMoreElements()) {
		                         subSequence currentSubSequence = (subSequence) enumeraEffects.nextElement();
		                         if ((currentSubSequence.getEffect() instanceof mediaEffect)
		                         && (currentSubSequence.getstartAtCycleNum() <= internalNumCycle)
		                         && (currentSubSequence.getLastPosition() >= internalNumCycle)) {
		                               int i = internalNumCycle - currentSubSequence.getstartAtCycleNum();
		                        }
				}
                        }
                  }
            }
        }
      }

      // video positioning
      public void positVideo(int posit) {
		Enumeration<elementSequence> enumera = getListOfElements(firstStep).elements();
              while (enumera.hasMoreElements()) {
                  elementSequence currentLayer = enumera.nextElement();
                  if (currentLayer.hasToPlayAnything(posit)) {
                        // A layer whose component is already bound is skipped, as is one whose id
                        // has no entry in elementsList; only a layer bound here goes on to the
                        // effect walk.
                        if (currentLayer.getCurrentComponent() == null) {
                              currentLayer.setCurrentComponent(elementsList.get(new Integer(currentLayer.getElementId())));
                              if (currentLayer.getCurrentComponent() == null)
                                    continue;
                        } else
                              continue; // nothing to do, component already set
                              sequenceDescription currentSequenceDescription = currentLayer.getSequenceDescription(posit);
                              int internalNumCycle = posit - currentSequenceDescription.getStartAtCycleNum();
                        TreeMap<String, Vector<subSequence>> effectsList = currentSequenceDescription.getEffectsList();
                        Iterator itera = effectsList.values().iterator();
                        while (itera.hasNext()) {
		                Vector currentEffectsList = (Vector) itera.next();
				Enumeration enumeraEffects = currentEffectsList.elements();
		                while (enumeraEffects.hasMoreElements()) {
				         subSequence currentSubSequence = (subSequence) enumeraEffects.nextElement();
		                         if ((currentSubSequence.getEffect() instanceof mediaEffect)
		                         && (currentSubSequence.getstartAtCycleNum() <= internalNumCycle)
		                         && (currentSubSequence.getLastPosition() >= internalNumCycle)) {
		                               int position = internalNumCycle - currentSubSequence.getstartAtCycleNum();
		                                 if (position > 0) {
							 long startTM = 0;
		                                       mediaEffect currentMediaEffect = (mediaEffect) currentSubSequence.getEffect();
		                                       if (currentMediaEffect.getProperty() == 1) {
		                                             startTM = 0;
                                                      } else if (currentMediaEffect.getProperty() == 2) {
		                                             startTM = currentMediaEffect.getMediaTime();
                                                      }
		                          } else // no action
                                                      continue;
		                        }
				}
                        }
                  }
            }
      }

      // Calculate the new state of animation on a single cycle
      public void impulse(boolean withRendering, boolean manageWaitAndBackwardFlags) {
            if ((!firstStep) && hasSecondAnimationList())
                  internalCounter++;
            else
                  internalCounter += (firstStep) ? 1 : -1;
            // verify all elements to animate on current cycle number
            Enumeration<elementSequence> enumera = getListOfElements(firstStep).elements();
            while (enumera.hasMoreElements()) {
                  elementSequence currentLayer = enumera.nextElement();
                  if (currentLayer.hasToPlayAnything(internalCounter)) {
                        if (currentLayer.isGroup()) {// group management
                              // A group layer's component list is filled once, with every element
                              // whose group id lies in the group's subtree, and reused by later
                              // cycles; a group missing from the tree skips the layer.
                              if (currentLayer.getComponentList().size() == 0) {
                                    DefaultMutableTreeNode parentGroup = getParentGroupNode(groupTree, currentLayer.getElementId());
                                    if (parentGroup == null)
                                          continue;
                                    Vector<Integer> groupList = new Vector<Integer>();
                                    getAllGroupId(parentGroup, groupList);
                                    for (baseMMedia currentComponent: elementsList.values()) {
                                          if (groupList.contains(new Integer(currentComponent.getGroupId()))) {
                                                currentLayer.getComponentList().add(currentComponent);
                                          }
                                    }
                              }
                        } else if ((currentLayer.getElementId() < 7000) && (currentLayer.getCurrentComponent() == null)) {
                              currentLayer.setCurrentComponent(elementsList.get(new Integer(currentLayer.getElementId())));
                              if (currentLayer.getCurrentComponent() == null)
                                    continue;
                        }
                        // internalNumCycle is relative to the sequence start: a sequence starting
                        // at 100 with the counter at 112 gives 12, and subSequences that start at
                        // 12 are started now.
                        sequenceDescription currentSequenceDescription = currentLayer.getSequenceDescription(internalCounter);
                        int internalNumCycle = internalCounter - currentSequenceDescription.getStartAtCycleNum();
                        TreeMap<String, Vector<subSequence>> effectsList = currentSequenceDescription.getEffectsList();
                        Iterator itera = effectsList.values().iterator();
                        while (itera.hasNext()) {
                              Vector currentEffectsList = (Vector) itera.next();
                              Enumeration enumeraEffects = currentEffectsList.elements();
                              while (enumeraEffects.hasMoreElements()) {
                                    subSequence currentSubSequence = (subSequence) enumeraEffects.nextElement();
                                    // Skipped for this cycle when any required element has the
                                    // wrong visibility; see
                                    // canApplyEffectRegardingRequiredElements.
                                    if (!canApplyEffectRegardingRequiredElements(currentSubSequence.getEffect()))
                                          continue;
                                    // In reverse play, effects marked for entering only are
                                    // ignored, and the others are initialised at their last
                                    // position, which is where reverse play meets them first, with
                                    // false as the direction argument. The continue keeps the
                                    // forward start handling below from running.
                                    if ((!firstStep) && (!hasSecondAnimationList())) { // reverse way
                                          if (!currentSubSequence.getEffect().hasToBePlayOnlyForEntering()) {
                                                if (currentSubSequence.getLastPosition() == internalNumCycle) { // initialisation if necessary
                                                      // verify option for group
                                                      if (currentLayer.isGroup()) {
                                                            // Each group member gets its own clone of the
                                                            // effect, so members do not share effect state;
                                                            // otherwise the layer applies one effect to the
                                                            // whole group.
                                                            if (currentSubSequence.getEffect().isGroupElementManagedIndividualy()) {
                                                                  for (baseMMedia currentComponent: currentLayer.getComponentList()) {
                                                                        // clone and pass for group effects
                                                                        currentComponent.initForAnimation(this, (baseEffect) (currentSubSequence.getEffect().clone()), canvasSize, currentSubSequence.getLengthOfCycle(), false, currentSequenceDescription.getStartAtCycleNum() + currentSubSequence.getstartAtCycleNum(), true);
                                                                  }
                                                            } else
                                                                  currentLayer.initForAnimation(this, currentSubSequence.getEffect(), canvasSize, currentSubSequence.getLengthOfCycle(), false, currentSequenceDescription.getStartAtCycleNum() + currentSubSequence.getstartAtCycleNum(), true);
                                                      } else if (currentLayer.getElementId() >= 7000) {
                                                            // On a sub-animation layer a shown effect launches
                                                            // the sub-animation and any other effect stops it.
                                                            if (currentSubSequence.getEffect().isShownByEffect())
                                                                  launchSubAnim(currentLayer.getElementId() - 7000, currentSubSequence.getEffect().isParentSynchronizedWith());
                                                            else
                                                                  stopSubAnim(currentLayer.getElementId() - 7000, currentSubSequence.getEffect().isWithCompleteReset());
                                                      } else { // default
                                                            int mainInternalCounterValue = currentSequenceDescription.getStartAtCycleNum() + currentSubSequence.getstartAtCycleNum();
                                                            currentLayer.getCurrentComponent().initForAnimation(this, currentSubSequence.getEffect(), canvasSize, currentSubSequence.getLengthOfCycle(), false, currentSequenceDescription.getStartAtCycleNum() + currentSubSequence.getstartAtCycleNum(), manageWaitAndBackwardFlags);
                                                      }
                                                }
                                          }
                                          continue;
                                    }
                                    // manages effects
                                    if (currentSubSequence.getstartAtCycleNum() == internalNumCycle) {
                                          if (currentLayer.isGroup()) { // group management
                                                if (currentSubSequence.getEffect().isGroupElementManagedIndividualy()) {
                                                      for (baseMMedia currentComponent: currentLayer.getComponentList()) {
                                                            // clone and pass for group effects
                                                            currentComponent.initForAnimation(this, (baseEffect) (currentSubSequence.getEffect().clone()), canvasSize, currentSubSequence.getLengthOfCycle(), true, currentSequenceDescription.getStartAtCycleNum() + currentSubSequence.getstartAtCycleNum(), true);
                                                      }
                                                } else
                                                      currentLayer.initForAnimation(this, currentSubSequence.getEffect(), canvasSize, currentSubSequence.getLengthOfCycle(), true, currentSequenceDescription.getStartAtCycleNum() + currentSubSequence.getstartAtCycleNum(), true);
                                          } else if (currentLayer.getElementId() >= 7000) {
                                                if (currentSubSequence.getEffect().isShownByEffect())
                                                      launchSubAnim(currentLayer.getElementId() - 7000, currentSubSequence.getEffect().isParentSynchronizedWith());
                                                else
                                                      stopSubAnim(currentLayer.getElementId() - 7000, currentSubSequence.getEffect().isWithCompleteReset());
                                          } else {
                                                // Start initialisation for media
                                                int mainInternalCounterValue = currentSequenceDescription.getStartAtCycleNum() + currentSubSequence.getstartAtCycleNum();
                                                // Example of the old mode: a component already
                                                // visible whose first effect is a show is not
                                                // re-initialised, while any later effect in the same
                                                // list, or any effect in a document animation,
                                                // always is.
                                                if (oldAnimation) {
                                                      // the first effect is skipped when the visibility is already the expected one
                                                      if (isDocumentAnimation() || (!(currentLayer.getCurrentComponent().isVisible() == currentSubSequence.getEffect().isShownByEffect()))
                                                      || (!currentSubSequence.equals(currentEffectsList.firstElement())))
                                                            currentLayer.getCurrentComponent().initForAnimation(this, currentSubSequence.getEffect(), canvasSize, currentSubSequence.getLengthOfCycle(), true, mainInternalCounterValue, manageWaitAndBackwardFlags);
                                                }
                                                else
                                                      currentLayer.getCurrentComponent().initForAnimation(this, currentSubSequence.getEffect(), canvasSize, currentSubSequence.getLengthOfCycle(), true, mainInternalCounterValue, manageWaitAndBackwardFlags);
                                          }
                                    }
                              }
                        }
                        // effect tobe triggered on current cycle number
                        if (currentLayer.isGroup()) // group management
                              currentLayer.computeEffectsForAnimation((firstStep || hasSecondAnimationList()), this, internalCounter, withRendering);
                        else if (currentLayer.getElementId() < 7000) // default
                              currentLayer.getCurrentComponent().computeEffectsForAnimation((firstStep || hasSecondAnimationList()), this, internalCounter, withRendering);
                  }
            }
            // verify wait and backward
            if (manageWaitAndBackwardFlags) {
                  // Waits use the entry flags for reverse play, while the backward check below
                  // picks its map from firstStep directly.
                  boolean isFirstAnim;
                  if ((!firstStep) && hasSecondAnimationList())
                        isFirstAnim = false;
                  else
                        isFirstAnim = true;

                  // A wait on this cycle takes precedence: when a cycle holds both a wait and a
                  // backward jump, the jump is not looked at.
                  if ((getWaitFlags(isFirstAnim) != null) && (getWaitFlags(isFirstAnim).containsKey(internalCounter))) {
                        if (getWaitFlags(isFirstAnim).get(new Integer(internalCounter)).isActivated()) {
                              // Pausing also raises the parent's waiting counter, so a
                              // synchronized parent holds until setWaitFlagOff releases it.
                              isPaused = true; // to stop current animation
                              currentActiveWait = getWaitFlags(isFirstAnim).get(new Integer(internalCounter));
                              // used to synchronized current effect with launched parrent if any

                              if (parentAnimation != null)
                                    parentAnimation.setWaitingSubAnimationLaunched(true);
                              // Wait types above KeyboardAndMouse are timed: the timer calls
                              // setWaitFlagOff after getTimerValue seconds.
                              if (getWaitFlags(isFirstAnim).get(new Integer(internalCounter)).getType() > waitDescription.KeyboardAndMouse) {
                                    currentActiveWait.setHasBeenLaunched();
                                    startWaitTimer(currentActiveWait.getTimerValue());
                              }
                        }
                  } else if ((getJumpBackwardArrayFlags(firstStep) != null)
                                           && (getJumpBackwardArrayFlags(firstStep).containsKey(internalCounter))) {
                        backwardDescription currentBD = getJumpBackwardArrayFlags(firstStep).get(new Integer(internalCounter));
                        if (currentBD.isActivated()) {
                              // Type 0 is a counted loop: it jumps until isCycleComplete, then
                              // resets so that it works again on a later pass. The first jump,
                              // with cycleInc at 0, raises the parent's waiting counter, and
                              // completion lowers it; other types jump every time the cycle is
                              // reached.
                              if (currentBD.getType() == 0) {
                                    if (!currentBD.isCycleComplete()) {
                                          if ((currentBD.getCycleInc() == 0) && (parentAnimation != null))
                                                parentAnimation.setWaitingSubAnimationLaunched(true);
                                          // The target minus one is stored because the next
                                          // impulse increments first; for a target of 20 the
                                          // counter becomes 19 and the next forward cycle
                                          // processed is 20.
                                          internalCounter = currentBD.getCycleNumberForJumping() - 1; // get to the right position
                                          currentBD.incCycle();
                                    } else {
                                          currentBD.reset();
                                          if (parentAnimation != null)
                                                parentAnimation.setWaitingSubAnimationLaunched(false);
                                    }
                              } else
                                    internalCounter = currentBD.getCycleNumberForJumping() - 1;
                              // After a jump, waits at or after the new position are reset so they
                              // fire again on the replayed cycles.
                              setAllWaitFlagsOff(internalCounter);
                        }
                  }
            }
      }

      /**
       * True when the effect has no requirement list or every requirement matches; a requirement
       * on an element absent from elementsList is ignored rather than failing.
       */
      private boolean canApplyEffectRegardingRequiredElements(baseEffect currentEffect) {
          if (!currentEffect.hasRequiredElementsStatusList())
                return true;
            boolean canExecute = true;
		for (requiredElementStatus currentElementRequirement: currentEffect.getRequiredElementStatusList()) {
                baseMMedia currentElement = elementsList.get(currentElementRequirement.getElementId());
                if (currentElement != null) {
                      if ((currentElementRequirement.mustBeVisible() && (!currentElement.isVisible()))
                            || (!currentElementRequirement.mustBeVisible() && currentElement.isVisible())) {
                          canExecute = false;
                            break;
                        }
                }
            }
            return canExecute;
      }

      // on a sub animation
      private void launchSubAnim(int subAnimationId, boolean parentSynchronized) {
            // The parent is passed only for synchronized sub-animations, so only those report
            // waits back here; the sub-animation plays forward unless this one is in reverse entry
            // play.
            currentCanvas.launchSubAnim(subAnimationId, (firstStep || hasSecondAnimationList()), (parentSynchronized) ? this : null);
      }

      private void stopSubAnim(int subAnimationId, boolean resetToOriginelParameters) {
            currentCanvas.stopSubAnim(subAnimationId, resetToOriginelParameters);
      }

      // refresh to original parameter with current image and no effect status
      public void refreshOriginalParameters() {
  		Enumeration<elementSequence> enumera = getListOfElements(true).elements();
              while (enumera.hasMoreElements()) {
                  elementSequence currentLayer = enumera.nextElement();
            if (currentLayer.isGroup()) {// group management
                  for (baseMMedia currentComponent: currentLayer.getComponentList()) // all components of group
                        currentComponent.refreshOriginelParametersToCurrentState();
                  } else {
                  if (currentLayer.getCurrentComponent() != null)
                        currentLayer.getCurrentComponent().refreshOriginelParametersToCurrentState();
            }
        }
      }

      /**
       * Like refreshOriginalParameters, this walks the entry list and puts each bound component,
       * or each group member, back to its stored original parameters.
       */
      public void resetToOriginalParameters() {
		Enumeration<elementSequence> enumera = getListOfElements(true).elements();
              while (enumera.hasMoreElements()) {
                  elementSequence currentLayer = enumera.nextElement();
    			if (currentLayer.isGroup()) {// group management
                        for (baseMMedia currentComponent: currentLayer.getComponentList()) // all components of group
                              currentComponent.resetToOriginelParameters();
                        } else {
                  		if (currentLayer.getCurrentComponent() != null)
	                        currentLayer.getCurrentComponent().resetToOriginelParameters();
			}
            }
      }

      // clear the effects list
      public void resetEffectsList() {
		// Uses the list of the current direction. For a non-group component: if its animation has
		// not been handled yet its old effects are removed, otherwise its image is reset unless
		// its animation is fully done.
		Enumeration<elementSequence> enumera = getListOfElements(firstStep).elements();
              while (enumera.hasMoreElements()) {
                  elementSequence currentLayer = enumera.nextElement();
                  if (currentLayer.isGroup())
                        currentLayer.removeOldEffects();
                  else {
                        if (currentLayer.getCurrentComponent() != null)
                              if (!currentLayer.getCurrentComponent().animHasBeenTreated())
                                    currentLayer.getCurrentComponent().removeOldEffects();
				else if (!currentLayer.getCurrentComponent().animationCompletelyDone())
				    currentLayer.getCurrentComponent().resetImageForAnimation();
                  }
            }
      }

   /**
    * Maps this animation's forward jumps at or after its current counter onto the caller's
    * timeline with newPos = flag - internalCounter + posCycle; a flag at 30 with the counter at 10
    * and posCycle 100 gives 120. Positions already in flags are not added twice.
    */
   public void getForwardsRecalculated(myCanvas currentCanvas, boolean forFirstAnim, int posCycle, Vector flags) {
      if ((getJumpArrayFlags(forFirstAnim) != null) && (getJumpArrayFlags(forFirstAnim).size() > 0)) {
             for (Integer currentFlagPos: getJumpArrayFlags(forFirstAnim)) {
                  if (currentFlagPos.intValue() >= internalCounter) {
                        int newPos = currentFlagPos.intValue() - internalCounter + posCycle;
                        if (!flags.contains(newPos))
                              flags.add(Integer.valueOf(newPos));
                     }
                   }
            }
            // sub animation...!
             for (elementSequence currentElementSequence: getListOfElements(forFirstAnim)) {
                  // Recurses into each sub-animation with its layer's first position added to the
                  // offset, and uses that sub-animation's own counter; the canvas must return a
                  // sub-animation for every sub-animation layer id.
                  if (currentElementSequence.isSubAnim()) {
                        anima subAnimation = currentCanvas.getSubAnim(currentElementSequence.getElementId() - 7000);
                        subAnimation.getForwardsRecalculated(currentCanvas, forFirstAnim, currentElementSequence.getFirstPosition() + posCycle, flags);
                 }
              }
   }

      // find the node of a group in the group tree
      private DefaultMutableTreeNode getParentGroupNode(DefaultMutableTreeNode currentNode, int groupId) {
            DefaultMutableTreeNode res = null;
            group currentGroup = (group) currentNode.getUserObject();
            if (currentGroup.getId() != groupId) {
                 Enumeration enumera = currentNode.children();
                 while (enumera.hasMoreElements()) {
                       res = (DefaultMutableTreeNode) enumera.nextElement();
                       res = getParentGroupNode(res, groupId);
                       if (res != null)
                             break;
                  }
            } else
                  res = currentNode;
            return res;
      }
      /**
       * Adds the id of the node and of all its descendants in preorder, so a group's elements
       * include those of nested groups.
       */
      private void getAllGroupId(DefaultMutableTreeNode currentNode, Vector<Integer> list) {
            group currentGroup = (group) currentNode.getUserObject();
            list.add(new Integer(currentGroup.getId()));
            Enumeration enumera = currentNode.children();
            while (enumera.hasMoreElements())
                  getAllGroupId((DefaultMutableTreeNode) enumera.nextElement(), list);
      }

      // Getter
      public int getStartNumCycle() {
            return numStartCycle;
      }

      public int getEndNumCycle() {
            return numEndCycle;
      }

      /**
       * Forward play ends once the counter passes numEndCycle (with 50 as the end, at 51); reverse
       * entry play ends once the counter drops below 0.
       */
      public boolean canBeRemoved() {
            return ((firstStep || hasSecondAnimationList()) && (internalCounter > numEndCycle))
            		|| (((!firstStep) && (!hasSecondAnimationList())) && (internalCounter < 0));
      }

      /**
       * Without a complete reset, components only check whether their animation is done; with one,
       * their animation is reset. Sub-animation layers whose first effect is parent-synchronized
       * are stopped without a complete reset of their parameters.
       */
      public void reset(boolean withCompleteImageReset) {
            // verify all elements to animate on current cycle number
            Enumeration<elementSequence> enumera = getListOfElements(firstStep).elements();
              while (enumera.hasMoreElements()) {
                  elementSequence currentLayer = enumera.nextElement();
                  if (currentLayer.isGroup()) {// group management
                        if (currentLayer.getComponentList() != null)
                              for (baseMMedia currentComponent: currentLayer.getComponentList()) {
                                    if (!withCompleteImageReset)
                                          currentComponent.checkIfAnimationCompletelyDone();
                                    else
                                          currentComponent.resetElementAnimation(true, this);
                              }
                  } else {
                        if (currentLayer.getCurrentComponent() != null)
                              if (!withCompleteImageReset)
                                    currentLayer.getCurrentComponent().checkIfAnimationCompletelyDone();
                              else
                                    currentLayer.getCurrentComponent().resetElementAnimation(true, this);
                        else if (currentLayer.isSubAnim()) {
                              if ((currentLayer.getListOfSequence().size() > 0)
                                    && (((subSequence) ((Vector) (currentLayer.getListOfSequence().firstElement()).getEffectsList().firstEntry().getValue()).firstElement()).getEffect().isParentSynchronizedWith()))
                                    stopSubAnim(currentLayer.getElementId() - 7000, false);
                        }
                  }
            }
            // Dropping the element map means init must run again before the next impulse or
            // positVideo.
            elementsList = null;
            // Pause and waiting state is cleared under the lock because the timer thread can call
            // setWaitFlagOff at the same time.
            synchronized (this) {
            isPaused = false;
            isWaitingVideoLoading = false;
            isWaitingSubAnimationLaunched = false;
            counterWaitFor = 0;
		// initialise all wait parameter at the initial state (reverse animation / loop / waiting state)
            if (waitFlags != null) {
                stopWaiTimer();
                  setAllWaitFlagsOff(0);
                  currentActiveWait = null;
            }
            resetAllBackward();
            }
      }

      // turn off all wait flags from a specific cycle number
      private void setAllWaitFlagsOff(int numCycle) {
            boolean isFirstAnim;
            if ((!firstStep) && hasSecondAnimationList())
                  isFirstAnim = false;
            else
                  isFirstAnim = true;
            if (getWaitFlags(isFirstAnim) != null) {
                Iterator itera = getWaitFlags(isFirstAnim).keySet().iterator();
                while (itera.hasNext()) {
                        int currentCycleNum = Integer.valueOf(itera.next().toString()).intValue();
                        if (currentCycleNum >= numCycle)
                              getWaitFlags(isFirstAnim).get(new Integer(currentCycleNum)).reset();
                  }
            }
       }

      /**
       * Resets and deactivates every wait before numCycle. The first one found already launched
       * stops the timer and unpauses the animation, and the return value tells whether any
       * launched wait was found.
       */
      private boolean unactivateWait(int numCycle) {
        boolean hadActivatedWait = false;
            boolean isFirstAnim;
            if ((!firstStep) && hasSecondAnimationList())
                  isFirstAnim = false;
            else
                  isFirstAnim = true;
            if (getWaitFlags(isFirstAnim) != null) {
                Iterator itera = getWaitFlags(isFirstAnim).keySet().iterator();
                while (itera.hasNext()) {
                        int currentCycleNum = Integer.valueOf(itera.next().toString()).intValue();
                        if (currentCycleNum < numCycle) {
                              waitDescription currentWD = getWaitFlags(isFirstAnim).get(new Integer(currentCycleNum));
                              if (!hadActivatedWait) {
                              hadActivatedWait = currentWD.hasBeenLaunched();
                              if (hadActivatedWait) {
                                            stopWaiTimer();
                                  isPaused = false;
                                    }
                        }
                        currentWD.reset();
                        currentWD.setActivatedStatus(false);
                  }
            }
        }
            return hadActivatedWait;
      }

      /**
       * Resets and deactivates backward jumps before numCycle and reports whether any of them had
       * already looped at least once (cycleInc above 0).
       */
      private boolean unactivateBackward(int numCycle) {
          boolean hadActivatedBackward = false;
            boolean isFirstAnim;
            if ((!firstStep) && hasSecondAnimationList())
                  isFirstAnim = false;
            else
                  isFirstAnim = true;
            if (getJumpBackwardArrayFlags(isFirstAnim) != null) {
                Iterator itera = getJumpBackwardArrayFlags(isFirstAnim).keySet().iterator();
                while (itera.hasNext()) {
                        int currentCycleNum = Integer.valueOf(itera.next().toString()).intValue();
                        if (currentCycleNum < numCycle) {
                              backwardDescription currentBD = getJumpBackwardArrayFlags(isFirstAnim).get(new Integer(currentCycleNum));
                              if (!hadActivatedBackward)
                              hadActivatedBackward = (currentBD.getCycleInc() > 0);
                              currentBD.reset();
                              currentBD.setActivatedStatus(false);
                  }
            }
        }
            return hadActivatedBackward;
      }

      /**
       * Resets the loop counters of all backward jumps in the current map without changing whether
       * they are activated.
       */
      private void resetAllBackward() {
            boolean isFirstAnim;
            if ((!firstStep) && hasSecondAnimationList())
                  isFirstAnim = false;
            else
                  isFirstAnim = true;
            if (getJumpBackwardArrayFlags(isFirstAnim) != null) {
                 Iterator itera = getJumpBackwardArrayFlags(isFirstAnim).values().iterator();
                while (itera.hasNext()) {
                        backwardDescription currentBD = (backwardDescription) itera.next();
                        currentBD.reset();
                  }
            }
      }

      // set the wait flag off
      public void setWaitFlagOff() {
        boolean released = false;
        synchronized (this) {
        if (currentActiveWait != null) {
                currentActiveWait.reset();
                currentActiveWait = null;
                isPaused = false;
                stopWaiTimer();
                released = true;
          }
        }
        if (released && (parentAnimation != null))
              parentAnimation.setWaitingSubAnimationLaunched(false);
        }

      /**
       * The parent's counter is lowered once, however many waits were cleared.
       */
      public void exitFromWait(int numCycle) {
          if (unactivateWait(numCycle)) {
                if ((parentAnimation != null))
                      parentAnimation.setWaitingSubAnimationLaunched(false);
            }
      }

      /**
       * As with exitFromWait, the parent is told once, and only when a loop had already started.
       */
      public void exitFromBackwardLoop(int numCycle) {
            if (unactivateBackward(numCycle)) {
                if ((parentAnimation != null))
                      parentAnimation.setWaitingSubAnimationLaunched(false);
            }
      }

      // Verify if a action concerning a sub animation have to be launched
      public boolean hasAnythingElseToLaunch() {
            return false;
      }

      // Verify the end cycle number
      public int getNumEndCycle(boolean fromFirstList, boolean checkSynchronizedSubAnim) {
               int endCycle = 0;
		Enumeration<elementSequence> enumera = (fromFirstList) ? listOfElements.elements() : listOfElementsToPlayOnExit.elements();
              if (checkSynchronizedSubAnim) {
              while (enumera.hasMoreElements())
                        endCycle = Math.max(endCycle, enumera.nextElement().getLastPosition());
              } else {
                  while (enumera.hasMoreElements()) {
                        elementSequence currentElementSequence = enumera.nextElement();
                        // Without the synchronized check, a sub-animation layer counts only up to
                        // the position given by getLastPositionForNoSynchronizedSubAnim.
                        if (currentElementSequence.isSubAnim())
                              endCycle = Math.max(endCycle, currentElementSequence.getLastPositionForNoSynchronizedSubAnim());
                        else
                        endCycle = Math.max(endCycle, currentElementSequence.getLastPosition());
                  }
              }
            if (getJumpBackwardArrayFlags(fromFirstList) != null) {
                 Iterator itera = getJumpBackwardArrayFlags(fromFirstList).keySet().iterator();
                 while (itera.hasNext()) {
                       int pos = Integer.valueOf(itera.next().toString()).intValue();
                       endCycle = Math.max(endCycle, pos);
                  }
            }
            if (getWaitFlags(fromFirstList) != null) {
                  Iterator itera = getWaitFlags(fromFirstList).keySet().iterator();
                while (itera.hasNext()) {
                        int pos = Integer.valueOf(itera.next().toString()).intValue();
                        endCycle = Math.max(endCycle, pos);
                  }
            }
            return endCycle;
      }


      // Setter
      public void setFPS(int value) {
            fps = value;
      }

      // Getter
      public int getFPS() {
            return fps;
      }

      // set the forward jumps
      public void setJumpArray(boolean forFirstAnimation, Vector<Integer> values) {
       	// The vector is stored by reference, like the other setters for flag collections.
       	if (forFirstAnimation)
                  jumpForwardFlags = values;
            else
                  jumpForwardFlagsSecondAnimation = values;
      }

      // set the backward jumps
      public void setBackwardJumpArray(boolean forFirstAnimation, HashMap<Integer, backwardDescription> values) {
            if (forFirstAnimation)
                  jumpBackwardFlags = values;
            else
                  jumpBackwardFlagsSecondAnimation = values;
      }

      /**
       * Creates the map on first use; a second flag for the same cycle replaces the first.
       */
      public void addBackwardJumpFlags(boolean forFirstAnimation, Integer cycleNum, backwardDescription backwardDesc) {
        if (forFirstAnimation) {
            if (jumpBackwardFlags == null)
                  jumpBackwardFlags = new HashMap<Integer, backwardDescription>();
           jumpBackwardFlags.put(cycleNum, backwardDesc);
      } else {
            if (jumpBackwardFlagsSecondAnimation == null)
                  jumpBackwardFlagsSecondAnimation = new HashMap<Integer, backwardDescription>();
           jumpBackwardFlagsSecondAnimation.put(cycleNum, backwardDesc);
        }
      }

      public HashMap<Integer, backwardDescription> getJumpBackwardArrayFlags(boolean forFirstAnimation) {
            return (forFirstAnimation) ? jumpBackwardFlags : jumpBackwardFlagsSecondAnimation;
      }

      // Getter
      public Vector<Integer> getJumpArrayFlags(boolean forFirstAnimation) {
            return (forFirstAnimation) ? jumpForwardFlags : jumpForwardFlagsSecondAnimation;
      }

      /**
       * Returns the same vector as getJumpArrayFlags(false).
       */
      public Vector<Integer> getJumpArrayFlagsSecondAnimation() {
            return jumpForwardFlagsSecondAnimation;
      }

      // Setter
      public void addWaitFlags(boolean forFirstAnimation, Integer cycleNum, waitDescription waitDesc) {
        if (forFirstAnimation) {
            if (waitFlags == null)
                  waitFlags = new HashMap<Integer, waitDescription>();
           waitFlags.put(cycleNum, waitDesc);
      } else {
            if (waitFlagsSecondAnimation == null)
                  waitFlagsSecondAnimation = new HashMap<Integer, waitDescription>();
           waitFlagsSecondAnimation.put(cycleNum, waitDesc);
        }
      }

      public void setWaitFlags(boolean forFirstAnimation, HashMap<Integer, waitDescription> values) {
            if (forFirstAnimation)
                  waitFlags = values;
            else
                  waitFlagsSecondAnimation = values;
      }

      // Setter
 	public void setLink(linkEffect link) {
            this.link = link;
      }
      // Getter
 	public linkEffect getLink() {
            return link;
      }

      // Getter
 	public HashMap<Integer, waitDescription>  getWaitFlags(boolean forFirstAnimation) {
            return (forFirstAnimation) ? waitFlags : waitFlagsSecondAnimation;
      }

      // Setter
      public void setPlayOnExit(boolean value) {
            playOnExit = value;
      }

      public boolean isPlayOnExit() {
            return playOnExit;
      }

      // Setter
      public void setCloseWindow(boolean value) {
            closeWindow = value;
      }

      public boolean hasToCloseWindow() {
            return closeWindow;
      }

      // Setter
      public void setPlayOnce(boolean value) {
            playOnce = value;
      }

      public boolean hasToPlayOnce() {
            return playOnce;
      }

      @Override
      public Object clone() {
            try {
                  anima copie = new anima();
                  // When internalId is 0 the copy keeps the identity hash it got in its own
                  // constructor.
                  if (internalId != 0)
                        copie.internalId = internalId;
                  copie.title = title;
                  copie.animId = animId;
			copie.oldAnimation = oldAnimation;

                  if (jumpBackwardFlags != null) {
                        Iterator itera = jumpBackwardFlags.keySet().iterator();
			    while (itera.hasNext()) {
                        	Integer currentCycleNum = (Integer) itera.next();
                  		copie.addBackwardJumpFlags(true, currentCycleNum, (backwardDescription) (jumpBackwardFlags.get(currentCycleNum)).clone());
                        }
                  }

				if (jumpBackwardFlagsSecondAnimation != null) {
                        	Iterator itera = jumpBackwardFlagsSecondAnimation.keySet().iterator();
			    	while (itera.hasNext()) {
                                  Integer currentCycleNum = (Integer) itera.next();
                  			copie.addBackwardJumpFlags(false, currentCycleNum, (backwardDescription) (jumpBackwardFlagsSecondAnimation.get(currentCycleNum)).clone());
                        }
                  }

                  if (jumpForwardFlags != null)
                        copie.setJumpArray(true, (Vector<Integer>)jumpForwardFlags.clone());
                  if (jumpForwardFlagsSecondAnimation != null)
                        copie.setJumpArray(false, (Vector<Integer>)jumpForwardFlagsSecondAnimation.clone());

                  if (waitFlags != null) {
                        Iterator itera = waitFlags.keySet().iterator();
			    while (itera.hasNext()) {
                              Integer currentCycleNum = (Integer) itera.next();
                        copie.addWaitFlags(true, currentCycleNum, (waitDescription) (waitFlags.get(currentCycleNum)).clone());
                  }
            }

				if (waitFlagsSecondAnimation != null) {
                        	Iterator itera = waitFlagsSecondAnimation.keySet().iterator();
			    	while (itera.hasNext()) {
                              	Integer currentCycleNum = (Integer) itera.next();
                        		copie.addWaitFlags(false, currentCycleNum, (waitDescription) (waitFlagsSecondAnimation.get(currentCycleNum)).clone());
                        }
                  }

                  if (link != null)
                        copie.link = (linkEffect) link.clone();
                  copie.setFPS(fps);
                  copie.setPlayOnExit(isPlayOnExit());
                  copie.setCloseWindow(hasToCloseWindow());
                  copie.setPlayOnce(playOnce);

	    	    	for (elementSequence currentElementSequence: listOfElements) {
	    	     	copie.addElement(true, (elementSequence) currentElementSequence.clone());
	            }
	    	    	for (elementSequence currentElementSequence: listOfElementsToPlayOnExit) {
	    	     	copie.addElement(false, (elementSequence) currentElementSequence.clone());
	            }
	    	    	return copie;
	      } catch (Exception ex) {
	            throw new Error("");
	      }
	}

   /**
    * Runs setWaitFlagOff on the Timer's thread after the given number of seconds, which is
    * converted to milliseconds.
    */
   private void startWaitTimer(int second) {
       // On timer time ended unstop animation
        task = new TimerTask() {
             public void run() {
                   System.err.println("Timer End");
                   setWaitFlagOff();
            }
        };
     waitTimer = new Timer();
     System.err.println("Timer START");
        waitTimer.schedule(task, second * 1000);
   }

   /**
    * Timer.cancel also ends the timer's thread; nulling both makes a repeated call do nothing.
    */
   private void stopWaiTimer() {
        if ((task != null) && (waitTimer != null)) {
            task.cancel();
             waitTimer.cancel();
             task = null;
             waitTimer = null;
        }
   }


// getter, setter for specific edition and execution

// current canvas size
transient Dimension canvasSize;
// current Element list to manage animations
transient HashMap<Integer, baseMMedia> elementsList;
// Group structure to manage group elements
transient DefaultMutableTreeNode groupTree;

      // manage elements status
      public void changeComponentsStatus() {
		// Calls resetElementAnimation with false on every bound component, or on each group
		// member, in the list of the current direction.
		Enumeration<elementSequence> enumera = getListOfElements(firstStep).elements();
              while (enumera.hasMoreElements()) {
                  elementSequence currentLayer = enumera.nextElement();
                  if (currentLayer.isGroup()) {// group management
                        if (currentLayer.getComponentList() != null)
                              for (baseMMedia currentComponent: currentLayer.getComponentList()) {
						   currentComponent.resetElementAnimation(false, this);
                                    }
            } else if (currentLayer.getCurrentComponent() != null)
                                    currentLayer.getCurrentComponent().resetElementAnimation(false, this);
				}
      }

      @Override
      public String toString() {
            return title;
      }

      public int getElementType() {
            return 2;
      }

	public int getLayerPosition() {
            // Matches the id scheme of sub-animation layers: animation 3 sits on layer 7003, and
            // the parent gets 3 back by subtracting 7000.
            return getId() + 7000;
      }

      public int getId() {
            return animId;
      }

      public ImageIcon getIcon() {
            return icon;
      }

	public String getLabel() {
		return title;
	}

      /**
       * These elementInfo members return fixed values: no selection display, zero size and no
       * container.
       */
      public void showForAnimationSelection(boolean value) {}

      public int getWidth() { return 0; }

      public int getHeight() { return 0; }

      public Dimension getContainerSize() { return null; }

      public void setImageIcon(ImageIcon _icon) {
            icon = _icon;
      }

      public String getObjectType() { return "Sub Animation"; }

      /**
       * Replaces the id set from the identity hash in the constructor; clone copies whatever value
       * is here unless it is 0.
       */
      public void setInternalId(int id) {
            internalId = id;
      }

      public int getInternalId() {
            return internalId;
      }

      public void setAnimationPosition(int value) {
            animationPosition = value;
      }

      public int getAnimationPosition() {
            return animationPosition;
      }
}
