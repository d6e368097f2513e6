/*
 * Converts a page's legacy animation lists (vectors mixing animation, waiting, looping and linking
 * lines) into anima timeline objects, for the page itself and for each area, 2D, image, shape,
 * video, audio or text component. convertAllComponentsAnimation indexes those components by id and
 * converts the page list with closeWindow set. It then converts each component's list and marks
 * components whose animations end an element in the same shown state as one group, emptying their
 * second element list. convertOldAnimation walks the lines in order and shares two counters
 * between them: lastPosition, the furthest end cycle so far, and incLastPosition, the start cycle
 * for the next animation line. Each legacy effect becomes one or two subSequences with a rescaled
 * length, and setMotion steps an effect's motion type and sets its inc/dec parameter.
 */
package garraRo.common.multimedia.animations;

import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.boxBlurEffect;
import garraRo.common.multimedia.effects.clockEffect;
import garraRo.common.multimedia.effects.diffuseEffect;
import garraRo.common.multimedia.effects.fadingEffect;
import garraRo.common.multimedia.effects.linkEffect;
import garraRo.common.multimedia.effects.loopEffect;
import garraRo.common.multimedia.effects.mediaEffect;
import garraRo.common.multimedia.effects.moveEffect;
import garraRo.common.multimedia.effects.noEffect;
import garraRo.common.multimedia.effects.peekEffect;
import garraRo.common.multimedia.effects.pinchEffect;
import garraRo.common.multimedia.effects.randomEffect;
import garraRo.common.multimedia.effects.rotationEffect;
import garraRo.common.multimedia.effects.wipeEffect;
import garraRo.common.multimedia.effects.zoomEffect;
import garraRo.common.multimedia.serializedObjects.animation;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;
import garraRo.common.multimedia.serializedObjects.animationFeatures.backwardDescription;
import garraRo.common.multimedia.serializedObjects.animationFeatures.elementSequence;
import garraRo.common.multimedia.serializedObjects.animationFeatures.sequenceDescription;
import garraRo.common.multimedia.serializedObjects.animationFeatures.subSequence;
import garraRo.common.multimedia.serializedObjects.animationFeatures.waitDescription;
import garraRo.common.multimedia.serializedObjects.areaBoxDesc;
import garraRo.common.multimedia.serializedObjects.audioBoxDesc;
import garraRo.common.multimedia.serializedObjects.baseDesc;
import garraRo.common.multimedia.serializedObjects.g2dBoxDesc;
import garraRo.common.multimedia.serializedObjects.imgBoxDesc;
import garraRo.common.multimedia.serializedObjects.linking;
import garraRo.common.multimedia.serializedObjects.looping;
import garraRo.common.multimedia.serializedObjects.pageInfo;
import garraRo.common.multimedia.serializedObjects.shapeBoxDesc;
import garraRo.common.multimedia.serializedObjects.textBoxDesc;
import garraRo.common.multimedia.serializedObjects.videoBoxDesc;
import garraRo.common.multimedia.serializedObjects.waiting;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Holds only static conversion helpers; no instance state is kept, so all data flows through
 * parameters and the converted descriptors.
 */
public class animationUtilities {
  /**
   * Mutates the page in place: sets its frame rate, its anima settings and, for each animated
   * component, the animation and internal group id.
   */
  static public void convertAllComponentsAnimation(pageInfo currentDocument) {
    System.err.println("Animations conversion..........");

    // first of all, find all components of current document because animation manages components ID
    HashMap<Integer, baseDesc> allComponents = new HashMap<Integer, baseDesc>(currentDocument.getListComponent().size());
    // The listed component types are the only ones indexed, so they are the only ones whose lists
    // are converted by the loop further down and the only ones convertOldAnimation can look up by
    // id.
    Enumeration enumera = currentDocument.getListComponent().elements();
    while (enumera.hasMoreElements()) {
      baseDesc currentComp = (baseDesc) enumera.nextElement();
      if ((currentComp instanceof areaBoxDesc) || (currentComp instanceof g2dBoxDesc) || (currentComp instanceof imgBoxDesc) || (currentComp instanceof shapeBoxDesc) ||
        (currentComp instanceof videoBoxDesc) || (currentComp instanceof audioBoxDesc) || (currentComp instanceof textBoxDesc))
        allComponents.put(currentComp.getId(), currentComp);
    }

    // convert components animation because now, animation is an object
    currentDocument.setFps(35);

    // converting timer for document page
    if ((currentDocument.getListAnimatedComponents() != null) && (currentDocument.getListAnimatedComponents().size() > 0)) {
      // The page list is converted with playAlsoOnExit false and closeWindow true, so no second
      // element list is built and a list ending in an animation line still gets a jump-array
      // entry.
      currentDocument.setAnimaSettings(convertOldAnimation(currentDocument.getListAnimatedComponents(),
        allComponents, false, true, currentDocument.getPageWidth(), currentDocument.getPageHeight()));
      currentDocument.getAnimaSettings().setManageAnimationAsOld(true);
    }

    // converting timer for each components
    Vector<baseDesc> animationList = new Vector<baseDesc>();
    // Each component with a non-empty list gets its own anima; animationList keeps exactly those
    // components so that grouping compares only animated ones.
    for (baseDesc currentComponent : allComponents.values()) {
      if ((currentComponent.getListAnimatedComponents() != null) && (currentComponent.getListAnimatedComponents().size() > 0)) {
        anima currentAnima = convertOldAnimation(currentComponent.getListAnimatedComponents(), allComponents,
          currentComponent.getexecAnimAlsoOnExit(), false, currentDocument.getPageWidth(), currentDocument.getPageHeight());
        currentAnima.setManageAnimationAsOld(true);
        currentComponent.setAnimation(currentAnima);
        animationList.add(currentComponent);
      }
    }

    // finally, checking if some components are owner of a same animation
    int groupOwner = 5000;
    // groupOwner starts at 5000 and rises once for each launcher not already grouped, whether or
    // not sharing was found, so every new group gets a distinct id.
    for (baseDesc currentComponent : animationList) {
      if (currentComponent.getInternalGroupId() > 0) // already owner found previously
        continue;
      // Launchers already given a group id are skipped above, so a component grouped by an earlier
      // launcher never starts a second group.
      anima currentAnim = currentComponent.getAnimation();
      // Only the main element list (true) is compared; group lines are skipped because their
      // one-cycle noEffect only toggles visibility.
      for (elementSequence currentElementSequence : currentAnim.getListOfElements(true)) {
        if (currentElementSequence.isGroup()) // component not add in a group
          continue;
        // Reads the element's final shown state from the last subSequence of the last effect-map
        // entry of its last sequence; lastEntry means the effects list is a navigable map, so last
        // is by key order.
        boolean isShownByEffect = ((subSequence) ((Vector) (currentElementSequence.getListOfSequence().lastElement()).getEffectsList().lastEntry().getValue()).lastElement()).
          getEffect().isShownByEffect();
        // check if it is shared
        Vector<baseDesc> res = checkIfSharedComponent(currentComponent, animationList, currentElementSequence.getElementId(), isShownByEffect);
        // update current component owner in the group
        // update other component owner in the group
        if (res.size() > 0) { // component is not a owner because there is another one
          // Only the first match in this loop assigns the id; later matches for other elements of
          // the same launcher find it already set.
          if (currentComponent.getInternalGroupId() == 0)
            currentComponent.setInternalGroupId(groupOwner);
          // Emptying the second list means grouped components no longer carry the separate on-exit
          // reset built when playAlsoOnExit was true.
          currentComponent.getAnimation().setListOfElementsAnimation(false, new Vector<elementSequence>()); // second animation is useless, there is only one for this group
          for (baseDesc resComponent : res) {
            // Components already in another group keep their id and second list unchanged.
            if (resComponent.getInternalGroupId() == 0) {
              resComponent.setInternalGroupId(groupOwner);
              resComponent.getAnimation().setListOfElementsAnimation(false, new Vector<elementSequence>()); // component is not a owner, so useless animation
            }
          }
        }
      }
      // Advanced after every processed launcher, even those with no shared element.
      groupOwner++;
    }
  }

  /**
   * Returns every other animated component whose main list animates elementId and ends it in the
   * same shown state as the launcher; an empty vector means the element is not shared.
   */
  static Vector<baseDesc> checkIfSharedComponent(baseDesc launcher, Vector<baseDesc> animationList, int elementId, boolean shownByAnimation) {
    Vector<baseDesc> res = new Vector<baseDesc>();
    // search all component
    for (baseDesc currentComponent : animationList) {
      // Compared with equals, so the launcher is excluded and never appears in its own result.
      if (currentComponent.equals(launcher))  // same component
        continue;

      anima currentAnim = currentComponent.getAnimation();
      for (elementSequence currentElementSequence : currentAnim.getListOfElements(true)) {
        // Only the first elementSequence with this id is tested per component.
        if (currentElementSequence.getElementId() == elementId) { // same element
          boolean isShownByEffect = ((subSequence) ((Vector) (currentElementSequence.getListOfSequence().lastElement()).getEffectsList().lastEntry().getValue()).lastElement()).
                                      getEffect().isShownByEffect();
          if (isShownByEffect == shownByAnimation) // same mode. One shown and the second is shown
            res.add(currentComponent);
          // Breaks after the first match whether or not the modes agreed, since one component
          // holds at most one sequence group per element id.
          break;
        }
      }
    }
    // Returned to convertAllComponentsAnimation, which groups the launcher with these components
    // when the vector is non-empty.
    return res;
  }

  /**
   *
   * @param listAnimatedComponents : array of animation + flags for each component (or the page)
   * @param allComponents : all component of current document
   * @param playAlsoOnExit : if true, the animation is also used on exit
   * @param closeWindow : true when converting animation for document page
   * @return the animation
   */
  public static anima convertOldAnimation(Vector listAnimatedComponents, HashMap<Integer, baseDesc> allComponents, boolean playAlsoOnExit, boolean closeWindow,
                                           int docWidth, int docHeight) {
    // Loop index over the legacy list; it is also the index that looping lines refer to through
    // getLineNumber.
    int l_Anim = 0;
    anima newAnim = new anima();
    newAnim.setFPS(35);
    newAnim.setPlayOnExit(playAlsoOnExit);
    newAnim.setCloseWindow(closeWindow);
    // Maps element id to its elementSequence, so repeated lines for the same element append
    // sequences in line order; the looping branch relies on that order.
    HashMap<Integer, elementSequence> componentId = new HashMap<Integer, elementSequence>();
    Vector<elementSequence> listOfElements = new Vector<elementSequence>();
    baseEffect currentEffect;
    int startAtCycleNum;
    int lengthOfCycle;
    Vector currentListEffect;
    subSequence currentSubSequence;
    sequenceDescription currentSequenceDescription;
    boolean waitFinished = false;
    // Lines without wait-finish start at the same cycle and run in parallel. Example: a 10-cycle
    // line starting at 0 gives lastPosition 10; with wait-finish the next line starts at 10,
    // without it at 0.
    int lastPosition = 0, incLastPosition = 0; // keep last position in animation sequence
    float maxScale;
    for (l_Anim = 0; l_Anim < listAnimatedComponents.size(); l_Anim++) {
      Object currentLine = listAnimatedComponents.get(l_Anim);
      if (currentLine instanceof animation) {
        animation currentAnim = (animation) currentLine;
        // Group lines add a one-cycle noEffect sequence that only carries the shown flag, then
        // advance the timeline like any other line.
        if (currentAnim.isGroup()) {
          elementSequence currentElementSequence;
          if (!componentId.containsKey(new Integer(currentAnim.getId()))) {
            currentElementSequence = new elementSequence(currentAnim.getId());
            componentId.put(new Integer(currentAnim.getId()), currentElementSequence);
          } else
            currentElementSequence = componentId.get(new Integer(currentAnim.getId()));
          startAtCycleNum = incLastPosition;
          lengthOfCycle = 1;
          currentSequenceDescription = new sequenceDescription(startAtCycleNum, lengthOfCycle);
          currentListEffect = new Vector();
          currentSubSequence = null;
          currentEffect = new noEffect();
          currentEffect.setWithCompleteReset(false);
          currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
          currentListEffect.add(currentSubSequence);
          currentSubSequence.getEffect().setShownByEffect(currentAnim.isShownByAnimation());
          // The effect title is the key of the sequence's effects map, and the vector of
          // subSequences is its value.
          currentSequenceDescription.getEffectsList().put(currentEffect.getTitle(), currentListEffect);
          currentElementSequence.addNewSequence(currentSequenceDescription);
          // lastPosition only grows, so an earlier longer sequence keeps it ahead of shorter later
          // ones.
          lastPosition = Math.max(lastPosition, startAtCycleNum + lengthOfCycle);
          if (currentAnim.isWaitFinish())
            incLastPosition = lastPosition;
        } else {
          elementSequence currentElementSequence;
          if (!componentId.containsKey(new Integer(currentAnim.getId()))) {
            currentElementSequence = new elementSequence(currentAnim.getId());
            componentId.put(new Integer(currentAnim.getId()), currentElementSequence);
          } else
            currentElementSequence = componentId.get(new Integer(currentAnim.getId()));
          startAtCycleNum = incLastPosition;
          // The legacy duration is used directly as a cycle count, rounded to the nearest integer,
          // before any per-effect rescaling.
          lengthOfCycle = Math.round((float) currentAnim.getDuration());
          currentSequenceDescription = new sequenceDescription(startAtCycleNum, lengthOfCycle);
          currentListEffect = new Vector();
          currentSubSequence = null;
          currentEffect = currentAnim.getTypeAnim();
          // A missing effect and a media effect both become a one-cycle noEffect, and the sequence
          // length is forced to 1 to match.
          if (currentEffect == null) {   // change type effect for this version of ecat
            currentEffect = new noEffect();
            currentEffect.setWithCompleteReset(false);
            lengthOfCycle = 1;
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
          } else if (currentEffect instanceof mediaEffect) {   // change type effect for this version of ecat
            currentEffect = new noEffect();
            currentEffect.setWithCompleteReset(false);
            lengthOfCycle = 1;
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
          } else if (currentEffect instanceof fadingEffect) {
            // Appearing fade is split in two: cycle 0 sets opacity to 0.01 only on entering, then
            // cycles 1 to the end rise to the component's own opacity. Example: length 10 gives
            // subSequence(0,1) and subSequence(1,9).
            if (currentAnim.isShownByAnimation()) {   // opacity increases
              // get real component opacity
              baseDesc currentComp = allComponents.get(currentAnim.getId());
              currentSubSequence = new subSequence(0, 1, currentEffect);
              currentEffect.setValueToReach(0.01f);
              currentEffect.setHasToBePlayOnlyForEntering(true);
              currentEffect.setShownByEffect(true);
              currentListEffect.add(currentSubSequence);

              // The second half is a clone so each subSequence keeps its own target value and
              // entering flag.
              baseEffect second = (baseEffect) currentEffect.clone();
              second.setShownByEffect(true);
              second.setHasToBePlayOnlyForEntering(false);
              currentSubSequence = new subSequence(1, lengthOfCycle - 1, second);
              second.setValueToReach(currentComp.getOpacity());
              currentListEffect.add(currentSubSequence);
            } else {   // opacity decreases
              // Disappearing fade uses the whole length to drop opacity to 0.01.
              currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
              currentEffect.setValueToReach(0.01f);
              currentListEffect.add(currentSubSequence);
            }

          } else if (currentEffect instanceof zoomEffect) {
            // An inc of 0 means a default scale of 2; the length is then divided by 1.25, so 10
            // cycles become 8.
            maxScale = currentEffect.getInc() == 0? 2 : currentEffect.getInc();
            lengthOfCycle = Math.round(lengthOfCycle / 1.25f);
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            // Property 0 zooms between maxScale and 1; other property values zoom between 0 and 1.
            // Both clones are set back to property 0.
            if (currentEffect.getProperty() == 0) {   // zoom out
              if (currentAnim.isShownByAnimation()) {   // component appears
                // Appearing: one cycle at maxScale, then the clone scales back to 1 over the
                // remaining cycles.
                currentSubSequence = new subSequence(0, 1, currentEffect);
                ((zoomEffect) currentEffect).setScaleX(maxScale);
                ((zoomEffect) currentEffect).setScaleY(maxScale);
                currentListEffect.add(currentSubSequence);

                baseEffect second = (baseEffect) currentEffect.clone();
                second.setProperty(0);
                currentSubSequence = new subSequence(1, lengthOfCycle - 1, second);
                ((zoomEffect) second).setScaleX(1);
                ((zoomEffect) second).setScaleY(1);

                // Inserting at index 1 is the same as appending here, since the list holds only
                // the first subSequence.
                currentListEffect.add(1, currentSubSequence);
                setMotion(second);
              } else {   // component disappears
                ((zoomEffect) currentEffect).setScaleX(maxScale);
                ((zoomEffect) currentEffect).setScaleY(maxScale);
                // Disappearing uses one subSequence over the full length, built from a clone whose
                // target scale is maxScale.
                baseEffect second = (baseEffect) currentEffect.clone();
                second.setProperty(0);
                currentSubSequence = new subSequence(0, lengthOfCycle, second);
                setMotion(second);
                currentListEffect.add(currentSubSequence);
              }

            } else { // zoom in
              if (currentAnim.isShownByAnimation()) {   // component appears
                // Appearing from nothing: scale 0 for one cycle, then the clone grows to scale 1
                // over the rest.
                currentSubSequence = new subSequence(0, 1, currentEffect);
                ((zoomEffect) currentEffect).setScaleX(0);
                ((zoomEffect) currentEffect).setScaleY(0);
                currentListEffect.add(currentSubSequence);

                baseEffect second = (baseEffect) currentEffect.clone();
                second.setProperty(0);
                currentSubSequence = new subSequence(1, lengthOfCycle - 1, second);
                ((zoomEffect) second).setScaleX(1);
                ((zoomEffect) second).setScaleY(1);
                setMotion(second);
                currentListEffect.add(1, currentSubSequence);
              } else {   // component disappears
                ((zoomEffect) currentEffect).setScaleX(0);
                ((zoomEffect) currentEffect).setScaleY(0);
                // Disappearing shrinks the clone toward scale 0 over the full length.
                baseEffect second = (baseEffect) currentEffect.clone();
                second.setProperty(0);
                currentSubSequence = new subSequence(0, lengthOfCycle, second);
                setMotion(second);
                currentListEffect.add(currentSubSequence);
              }

            }

          } else if (currentEffect instanceof moveEffect) {
            // Properties above 3 skip the curve: 4 becomes 0 and any larger value becomes 1.
            if (currentEffect.getProperty() > 3)
              ((moveEffect) currentEffect).setProperty(currentEffect.getProperty() == 4 ? 0 : 1);
            else { // build a curve from the component position to outside the page
              baseDesc currentComp = allComponents.get(currentAnim.getId());
              // The component box is inset by 5 pixels on each side, so a 120-pixel-wide component
              // gives a width of 110.
              int x = currentComp.getX() + 5;
              int y = currentComp.getY() + 5;
              int width = currentComp.getWidth() - 10;
              int height = currentComp.getHeight() - 10;
              // Four (x, y) points: the first two stay at the inset origin, the third is moved off
              // the page on one axis, and the fourth copies the third.
              int[] curveValues = new int[]{x, y, x, y, x, y, x, y};
              // Appearing and disappearing use opposite off-page edges. Example: move right with a
              // 800-wide page puts the third point at x 800 when shown, but at minus the inset
              // width when hidden.
              if (currentAnim.isShownByAnimation()) {
                switch (currentEffect.getProperty()) {
                  case 0: // move up
                    curveValues[5] = -height;
                    break;
                  case 1: // move right
                    curveValues[4] = docWidth;
                    break;
                  case 2: // move left
                    curveValues[4] = -width;
                    break;
                  case 3: // move bottom
                    curveValues[5] = docHeight;
                    break;
                }
              } else {
                switch (currentEffect.getProperty()) {
                  case 0: // move up
                    curveValues[5] = docHeight;
                    break;
                  case 1: // move right
                    curveValues[4] = -width;
                    break;
                  case 2: // move left
                    curveValues[4] = docWidth;
                    break;
                  case 3: // move bottom
                    curveValues[5] = -height;
                    break;
                }
              }
              // The end point repeats the third point so the curve finishes exactly off the page.
              curveValues[6] = curveValues[4];
              curveValues[7] = curveValues[5];
              ((moveEffect) currentEffect).setCurveValues(curveValues);
              ((moveEffect) currentEffect).setProperty(currentAnim.isShownByAnimation() ? 1 : 0);
            }

            // Move lines are stretched by 1.5, so 10 cycles become 15; this applies to both the
            // curve and the property-mapped cases.
            lengthOfCycle = (int) Math.round(lengthOfCycle * 1.5);
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            setMotion(currentEffect);
            currentListEffect.add(currentSubSequence);
          } else if (currentEffect instanceof pinchEffect) {
            // Pinch is stretched by 1.25, so 10 cycles become 13 after rounding 12.5 up.
            lengthOfCycle = (int) Math.round(lengthOfCycle * 1.25);
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
            setMotion(currentEffect);
          } else if (currentEffect instanceof clockEffect) {
            // Clock lines are doubled, so 10 cycles become 20.
            lengthOfCycle = Math.round(lengthOfCycle * 2);
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
            setMotion(currentEffect);
          } else if (currentEffect instanceof diffuseEffect) {
            // Diffuse is stretched by 1.25, so 10 cycles become 13.
            lengthOfCycle = Math.round(lengthOfCycle * 1.25f);
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
            setMotion(currentEffect);
          } else if (currentEffect instanceof boxBlurEffect) {
            // Box blur is shortened by 1.75, so 10 cycles become 6; the sequence length is stored
            // only after the subSequences are built.
            lengthOfCycle = Math.round(lengthOfCycle / 1.75f);
            // Appearing blur starts at radius 30 for one entering-only cycle, then a clone reduces
            // it to 0 over the remaining cycles.
            if (currentAnim.isShownByAnimation()) {   // blur decreases
              currentSubSequence = new subSequence(0, 1, currentEffect);
              ((boxBlurEffect) currentEffect).setVRadius(30f);
              ((boxBlurEffect) currentEffect).setHRadius(30f);
              currentEffect.setHasToBePlayOnlyForEntering(true);
              currentEffect.setShownByEffect(true);
              currentListEffect.add(currentSubSequence);

              baseEffect second = (baseEffect) currentEffect.clone();
              second.setShownByEffect(true);
              second.setHasToBePlayOnlyForEntering(false);
              currentSubSequence = new subSequence(1, lengthOfCycle - 1, second);
              ((boxBlurEffect) second).setVRadius(0f);
              ((boxBlurEffect) second).setHRadius(0f);
              currentListEffect.add(currentSubSequence);
            } else {   // blur increases
              // Disappearing blur uses the whole length with radius 30 as its value.
              currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
              ((boxBlurEffect) currentEffect).setVRadius(30f);
              ((boxBlurEffect) currentEffect).setHRadius(30f);
              currentListEffect.add(currentSubSequence);
            }

            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
          } else if (currentEffect instanceof peekEffect) {
            // Peek is stretched by 1.3, so 10 cycles become 13.
            lengthOfCycle = Math.round(lengthOfCycle * 1.3f);
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
            setMotion(currentEffect);
          } else if (currentEffect instanceof wipeEffect) {
            // Wipe is stretched by 1.5, so 10 cycles become 15.
            lengthOfCycle = Math.round(lengthOfCycle * 1.5f);
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
            setMotion(currentEffect);
          } else if (currentEffect instanceof rotationEffect) {
            // The rotation anchor is the centre of the inset box. Example: a 110-wide component
            // gives an inset width of 100 and an anchor x of 50.
            baseDesc currentComp = allComponents.get(currentAnim.getId());
            int width = currentComp.getWidth() - 10;
            int height = currentComp.getHeight() - 10;
            ((rotationEffect) currentEffect).setAnchorX(width / 2);
            ((rotationEffect) currentEffect).setAnchorY(height / 2);
            // Property 0 turns by negative degrees and any other value by positive degrees; motion
            // type is fixed at 0 and setMotion is not called.
            if (((rotationEffect) currentEffect).getProperty() == 0)
              currentEffect.setValueToReach(-((rotationEffect) currentEffect).getNbOfDegrees());
            else
              currentEffect.setValueToReach(((rotationEffect) currentEffect).getNbOfDegrees());
            currentEffect.setMotionType(0);
            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
          } else if (currentEffect instanceof randomEffect) {
            baseDesc currentComp = allComponents.get(currentAnim.getId());
            // For properties below 5, components larger than 120000 square pixels get inc 5; for
            // example, 400 by 400 is 160000 and qualifies.
            if ((((randomEffect) currentEffect).getProperty() < 5) && (currentComp.getWidth() * currentComp.getHeight() > 200 * 600))
              ((randomEffect) currentEffect).setInc(5);

            currentSequenceDescription.setLengthOfCycle(lengthOfCycle);
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
          } else {
            // Any other effect type keeps its unscaled length as one subSequence and only has its
            // motion stepped.
            currentSubSequence = new subSequence(0, lengthOfCycle, currentEffect);
            currentListEffect.add(currentSubSequence);
            setMotion(currentEffect);
          }
          // Only the last subSequence's effect gets the shown flag here; in two-part effects the
          // first part was already flagged, or left unflagged, by its branch.
          currentSubSequence.getEffect().setShownByEffect(currentAnim.isShownByAnimation());
          currentSequenceDescription.getEffectsList().put(currentEffect.getTitle(), currentListEffect);
          // Appended in line order, so each element's sequence list matches the order of its lines
          // in the legacy list.
          currentElementSequence.addNewSequence(currentSequenceDescription);
          lastPosition = Math.max(lastPosition, startAtCycleNum + lengthOfCycle);
          // wait-finish makes the following lines start after the furthest end so far, not just
          // after this line.
          if (currentAnim.isWaitFinish())
            incLastPosition = lastPosition;
        }
      } else if (currentLine instanceof waiting) {
        // when wait, there is no sequence at this position. Maybe cycle of the last sequence
        Integer currentCycleNum = Math.max(0, lastPosition - 1);
        // A wait is placed on the last cycle of the furthest sequence, lastPosition minus 1 but
        // never below 0. Only waits over 500 ms become flags; shorter ones just push back the next
        // start.
        if (((waiting) currentLine).getDuration() > 500) {
          // A positive waiting-type property gives type 0 and anything else gives 1; a timer value
          // is stored only when that type equals waitDescription.Timer.
          int waitType = ((waiting) currentLine).getTypeWaiting().getProperty() > 0 ? 0 : 1;
          waitDescription currentWaitDescription = new waitDescription(waitType);
          if (waitType == waitDescription.Timer) {
            // The timer is in whole seconds, rounded up: 2300 ms gives 2 plus 1 for the remainder
            // 300, so 3; 2000 ms stays 2.
            int time = Math.round(((waiting) currentLine).getDuration() / 1000);
            int modulo = (((waiting) currentLine).getDuration() % 1000);
            if (modulo > 0)
              time++;
            currentWaitDescription.setTimerValue(time);
          }
          newAnim.addWaitFlags(true, currentCycleNum, currentWaitDescription);
          // After a flagged wait, the next line starts at the furthest end reached so far.
          incLastPosition = lastPosition;
        } else {
          // timer couldn't be less than 0.5s so, we assume it is like 1/2s or 1 sequence
          incLastPosition = lastPosition + Math.round(newAnim.getFPS() / 2) - 1;
        }

      } else if (currentLine instanceof looping) {
        looping currentAction = (looping) currentLine;
        // The looping line's number is an index into this same legacy list, and it names the line
        // the loop jumps back to.
        Object jumpToLine = listAnimatedComponents.get(currentAction.getLineNumber());
        int cycleNumToJump = 0;
        // A loop whose target is not an animation line records nothing.
        if (jumpToLine instanceof animation) {
          animation currentAnim = (animation) jumpToLine;
          int elementId = currentAnim.getId();
          int numSubSequence = 0;
          // Counts earlier lines animating the same element. Example: target index 5, with element
          // 7 also at indices 1 and 3, gives 2, which selects element 7's third sequence.
          for (int l_I=0; l_I<currentAction.getLineNumber(); l_I++) {
            Object subline = listAnimatedComponents.get(l_I);
            if ((subline instanceof animation) && (((animation) subline).getId() == elementId))
              numSubSequence++;
          }
          elementSequence currentElemSequence = componentId.get(new Integer(elementId));
          // numSubSequence counts the matching animation lines at indices 0 to getLineNumber()-1
          // and is used as an index into that element's sequence list. The loop target must
          // therefore name an element already converted from earlier lines.
          sequenceDescription currentSubsequenceDescription = currentElemSequence.getListOfSequence().get(numSubSequence);
          // The jump goes back to the start cycle of that sequence, not to the start of the
          // animation.
          cycleNumToJump = currentSubsequenceDescription.getStartAtCycleNum();
          backwardDescription bd = new backwardDescription(((loopEffect) (currentAction.getTypeLooping())).getProperty());
          bd.setNumberOfCycles(currentAction.getNumberOfCycles());
          bd.setCycleNumberForJumping(cycleNumToJump);
          // The backward jump is flagged at lastPosition, the furthest end reached when the
          // looping line is read.
          newAnim.addBackwardJumpFlags(true, lastPosition, bd);
        }
      } else if (currentLine instanceof linking) {
        linking currentAction = (linking) currentLine;
        // Each linking line replaces the animation's link, so the last one in the list wins.
        newAnim.setLink((linkEffect)(currentAction.getTypeLink()));
      }
    }
    // lastElement needs a non-empty list; both callers in this file check size above 0 first. The
    // jump array gets lastPosition minus 1 when the list ends with a wait or link, or, for the
    // page, an animation line.
    if ((closeWindow && (listAnimatedComponents.lastElement() instanceof animation)) || (listAnimatedComponents.lastElement() instanceof waiting) ||
      (listAnimatedComponents.lastElement() instanceof linking)){
      Vector<Integer> vect = new Vector<Integer>(1);
      vect.add(new Integer(lastPosition-1));
      newAnim.setJumpArray(true, vect);
    }
    // The main list follows the HashMap's iteration order, not the order in which elements first
    // appeared.
    for (elementSequence cElementSequence : componentId.values())
      listOfElements.add(cElementSequence);
    newAnim.setListOfElementsAnimation(true, listOfElements);

    // check if animation exist when it is terminates
    if (playAlsoOnExit) {
      // reversing elementSequence array : when last subsequence simulates entering, onExit simulates exit
      Vector<elementSequence> listOfElementsSecondAnim = new Vector<elementSequence>();
      // The second list has one element per id: a one-cycle noEffect with complete reset whose
      // shown flag is the opposite of the element's final state, taken from the first entry of its
      // last sequence's effects map.
      for (elementSequence cElementSequence : componentId.values()) {
        subSequence fcurrentSubSequence = (subSequence) ((Vector) (cElementSequence.getListOfSequence().lastElement()).getEffectsList().values().iterator().next()).lastElement();
        elementSequence newElementSequence = new elementSequence(cElementSequence.getElementId());
        currentSequenceDescription = new sequenceDescription(0, 1);
        currentEffect = new noEffect();
        currentEffect.setShownByEffect(!fcurrentSubSequence.getEffect().isShownByEffect());
        currentEffect.setWithCompleteReset(true);
        currentSubSequence = new subSequence(0, 1, currentEffect);
        currentListEffect = new Vector();
        currentListEffect.add(currentSubSequence);
        currentSequenceDescription.getEffectsList().put(currentEffect.getTitle(), currentListEffect);
        newElementSequence.addNewSequence(currentSequenceDescription);
        listOfElementsSecondAnim.add(newElementSequence);
      }
      // This second list is the one convertAllComponentsAnimation empties for grouped components.
      newAnim.setListOfElementsAnimation(false, listOfElementsSecondAnim);
    }
    return(newAnim);
  }

    /**
     * Cycles the motion type of the effect (0, 1, 2, then back to 0) and adjusts its inc/dec parameter
     * for the new motion type.
     * @param effect the effect to update
     */
   static void setMotion(baseEffect effect) {
      // Motion types cycle 0, 1, 2, then back to 0.
      if (effect.getMotionType() < 2)
        effect.setMotionType(effect.getMotionType() + 1);
      else
        effect.setMotionType(0);
      // Motion 1 uses inc with a floor of 10, and the other types use twice inc with a floor of 6.
      // Example: inc 4 gives 10 for type 1 and 8 otherwise; inc 2 gives 6 otherwise.
      if (effect.getMotionType() == 1)
        effect.setIncDecParameter(effect.getInc() > 10? effect.getInc() : 10);
      else
        effect.setIncDecParameter(Math.max(effect.getInc() * 2, 6));

    }
}
