/*
 * Tooltip-like panel showing one centred label on a pale yellow background with a black line
 * border and 2 pixels of left padding. setText sets the panel's size from the text width.
 */
package com.beldarex.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class infoBullePanel extends JPanel{
    JLabel jLabel=new JLabel();
    public infoBullePanel(){
        // A setup failure is only printed, so the constructor still returns a panel.
        try{
            jbInit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception{
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createCompoundBorder(new LineBorder(Color.black),new EmptyBorder(0,2,0,0)));
        setBackground(new Color(255,255,165));
        setFont(new Font("Arial",Font.PLAIN,12));
        jLabel.setOpaque(false);
        jLabel.setVerticalAlignment(SwingConstants.CENTER);
        jLabel.setVerticalTextPosition(SwingConstants.CENTER);
        jLabel.setHorizontalAlignment(SwingConstants.CENTER);
        add(jLabel,BorderLayout.CENTER);
    }

    public void setText(String text){
        jLabel.setText(text);
        // Width comes from the panel's 12-point Arial metrics plus 5, and the height is fixed at
        // 17; text measuring 40 pixels gives a 45x17 panel.
        int length=this.getFontMetrics(this.getFont()).stringWidth(text)+5;
        this.setSize(length,17);
        this.setPreferredSize(this.getSize());
    }
}
