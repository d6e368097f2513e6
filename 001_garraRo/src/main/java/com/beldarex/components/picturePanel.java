/*
 * Shows one image scaled to fit inside the panel's insets, keeping its aspect ratio and never
 * enlarging it. setPicture stores the image and defers compute to the event thread. compute picks
 * the drawn size, and paintComponent centres the image using that size. compute reads the current
 * panel size, so it must run again after a resize.
 */
package com.beldarex.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class picturePanel extends JPanel {
    Image image;
    int newWidth,newHeight;
    int widthImg,heightImg;
    public void setPicture(Image img1){
        image=img1;
        // Original pixel size, also used as the source rectangle when drawing.
        widthImg=img1.getWidth(this);
        heightImg=img1.getHeight(this);
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                compute();
            }
        });
    }

    public void compute(){
        /* reflechier au dimension a appliquer */
        int wMargin=getInsets().left+getInsets().right;
        int hMargin=getInsets().top+getInsets().bottom;
        float percent=0f;
         // Example: a 400x300 image in 200x200 of inner space is wider than tall, so newWidth=200,
         // percent 0.5 and newHeight=150, which fits.
         if(getWidth()-wMargin>=widthImg&&getHeight()-hMargin>=heightImg){
            /* conserver la dim. initiale */
            newWidth=widthImg;
            newHeight=heightImg;
        }else{ // redefinir la dimension de l'image.
            if(widthImg>=heightImg){ // mettre en place d'abord en longueur puis en haut.
                newWidth=getWidth()-wMargin;
                percent=(float)newWidth/widthImg;
                newHeight=(int)(heightImg*percent);
                // If the width-first fit is too tall, fit by height instead. For 400x300 in
                // 300x100, newHeight 225 exceeds 100, so percent becomes 1/3 and newWidth becomes
                // 133.
                if(newHeight>getHeight()-hMargin){
                    newHeight=getHeight()-hMargin;
                    percent=(float)newHeight/heightImg;
                    newWidth=(int)(widthImg*percent);
                }
            }else{ // mettre en place d'abord en haut puis en longueur
                newHeight=getHeight()-hMargin;
                percent=(float)newHeight/heightImg;
                newWidth=(int)(widthImg*percent);
                if(newWidth>getWidth()-wMargin){
                    newWidth=getWidth()-wMargin;
                    percent=(float)newWidth/widthImg;
                    newHeight=(int)(heightImg*percent);
                }
            }
        }
        repaint(); // raffraichir l'image
    }

    public void paintComponent(Graphics g){
        super.paintComponent(g);
        Graphics2D g2=(Graphics2D)g;
        if(image!=null){
          g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
          int x=(getWidth()+getInsets().left-newWidth)/2;
          int y=(getHeight()-newHeight)/2;
          // Maps the whole source image onto the newWidth by newHeight target rectangle at (x,y).
          g2.drawImage(image,x,y,x+newWidth,y+newHeight,0,0,widthImg,heightImg,this);
        }
    }
}
