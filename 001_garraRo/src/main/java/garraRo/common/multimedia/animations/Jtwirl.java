/*
 * Animates a twirl distortion centred on the component, turning the angle through up to 720
 * degrees in equal steps. init sets the radius to the diagonal of the bounds, the turning sense
 * from the effect property and the start angle from the pass direction and isShownByEffect.
 * compute moves the angle one step, and render filters the source while the angle is strictly
 * inside ±720 degrees and otherwise passes the source through.
 */
package garraRo.common.multimedia.animations;

import com.jhlabs.image.TwirlFilter;

import garraRo.common.multimedia.components.baseMMedia;
import garraRo.common.multimedia.effects.baseEffect;
import garraRo.common.multimedia.effects.twirlEffect;
import garraRo.common.multimedia.serializedObjects.animationFeatures.anima;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Jtwirl extends animationPart {
    
    private float radius = 1;
    private float valInc = (float) 2.5;
    private float angle = (float)1;
    private int angleMax;
    private int edgeAction = 1;
    private boolean clockWise;
    private BufferedImage big;
    private TwirlFilter gFilter;

    @Override
    public void init(anima _fatherAnima, baseMMedia comp, BufferedImage originalImage, baseEffect effect, boolean firstStep, Dimension canvasDim, int numberOfSteps, int mainInternalCounterValue) {
        super.init(_fatherAnima, comp, originalImage, effect, firstStep, canvasDim, numberOfSteps, mainInternalCounterValue);
        this.needOriginalImage = true;
        System.err.println("JTwirl");
        // Diagonal of the bounds truncated to an int, e.g. 300 by 400 gives 500.
        this.radius = (int) Math.sqrt(width * width + height * height);
        this.edgeAction = ((twirlEffect) effect).getEdgeAction();
        // Property 0 means clockwise; any other value turns the other way.
        this.clockWise = effect.getProperty() == 0;
        this.angleMax = 720;
        this.valInc = (float) angleMax  / (float) numberOfSteps;
        // For clockwise, forward and shown starts at 720 and unwinds to 0, forward unshown and
        // backward shown start at 0, and backward unshown starts at -720; anticlockwise flips each
        // sign.
        this.angle = firstStep ? effect.isShownByEffect() ? (this.clockWise ? angleMax : -angleMax) : 0 : effect.isShownByEffect() ? 0 : (this.clockWise ? -angleMax : angleMax);
        this.gFilter = new TwirlFilter();
        this.gFilter.setEdgeAction(this.edgeAction);
        this.gFilter.setRadius((int) this.radius);
        this.gFilter.setCentreX(0.5f);
        this.gFilter.setCentreY(0.5f);
    }

    @Override
    public void compute(boolean firstStep, int counter, boolean withRendering) {
        super.compute(firstStep, counter, withRendering);
        // Both arms of the outer isShownByEffect test give the same step, so its sign depends only
        // on firstStep and clockWise; e.g. 36 steps give 20 degrees, and a clockwise forward pass
        // goes 720, 700, 680 and so on.
        this.angle +=  effect.isShownByEffect() ? firstStep ? this.clockWise ? -this.valInc : this.valInc : this.clockWise ? this.valInc : -this.valInc  : firstStep ? this.clockWise ? -this.valInc : this.valInc : this.clockWise ? this.valInc: -this.valInc ;
    }

    @Override
    public void render(boolean firstStep, Graphics2D g2, BufferedImage src) {
        try {
            // At exactly ±720, as at the start of a forward shown pass, the source is shown
            // without any twirl.
            boolean ok = Math.round(Math.abs(this.angle)) < this.angleMax;
            if (ok) {
                this.gFilter.setAngle((float) Math.toRadians(this.angle));
                BufferedImage in = src == null ? this.originalImage : src;
                // A null destination is passed while big refers to the input or original image, so
                // the filter never writes into its own source.
                this.big = this.gFilter.filter(in, (this.big == in || this.big == this.originalImage) ? null : this.big);
            } else {
                this.big = src == null ? this.originalImage : src ;
            }
        } catch (Exception err) {
             System.err.println(this.radius);
        }
    }

    @Override
    public BufferedImage getImage() {
        return this.big;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (big!=null) {
            big.flush();
        }
        big = null;
    }
    
    @Override
    public boolean isManagedByPaint() {
        return true;
    }
    
}
