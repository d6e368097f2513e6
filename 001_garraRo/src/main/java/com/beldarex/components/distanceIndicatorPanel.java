/*
 * Small translucent label showing a distance in metres. setDistance divides a raw distance by the
 * current scale, formats it with calcFeatures.convert_D2, and repaints. setScale only affects
 * later setDistance calls, so the text already shown keeps its old value.
 */
package com.beldarex.components;

import com.beldarex.common.calcFeatures;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

public class distanceIndicatorPanel extends JPanel{
    private float scale=10f;
    private FontMetrics fm;
    private Font f=new Font("Arial",Font.BOLD,11);
    private static String label="10 m";
    private String distanceLabel = calcFeatures.convert_D2(0f)+" m";
    public distanceIndicatorPanel(){
        setOpaque(false);
        setSize(60,20);
        setPreferredSize(getSize());
        fm=getFontMetrics(f);
    }

    public void setScale(float scale){
        this.scale=scale;
        repaint();
    }

    public void setDistance(float distance){
       // With the default scale 10, a distance of 250 becomes 25 before formatting.
       distanceLabel = calcFeatures.convert_D2(distance/scale)+" m";
       repaint();
    }

    public void paintComponent(Graphics g){
        super.paintComponent(g);
        int length=fm.stringWidth(distanceLabel);
        // Centres the text horizontally; the baseline is fixed at 15 to suit the 20-pixel height
        // set in the constructor.
        int x=Math.round((this.getWidth()-length)/2);
        /* dessiner le background */
        g.setColor(new Color(255,255,255,75));
        g.fillRect(1,1,this.getWidth()-2,this.getHeight()-2);
        g.setColor(Color.lightGray);
        g.drawRect(1,1,this.getWidth()-2,this.getHeight()-2);

        g.setColor(Color.black);
        g.setFont(f);
        g.drawString(distanceLabel,x,15);

    }
}
