/*
 * Static helpers that open a named resource either from a given JarFile or, when none is given,
 * through this class's class loader. They read the whole stream into an ISO-8859-1 String or an
 * ImageIcon. The two image methods chain these steps and close the stream they opened.
 */
package com.beldarex.common;

import java.awt.Image;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.ImageIcon;

public class streams {
    public static InputStream getRscFromJar(JarFile jarfile,String rsc){
        InputStream fis=null;
            try{
                // A null jarfile switches to the class-loader lookup. On IOException the resource
                // name is printed and null is returned.
                if(jarfile!=null){
                    JarEntry currentEntry = jarfile.getJarEntry(rsc);
                    fis = jarfile.getInputStream(currentEntry);
                }else fis=streams.class.getClassLoader().getResourceAsStream(rsc);
            }catch(IOException ex){System.out.println(rsc);}
        return fis;
    }
    
    public static String get_DataFromStream(InputStream fis){
       String res="";
       try{
           int len=fis.available();
           byte[] inTab = new byte[len];
           DataInputStream DIS=new DataInputStream(fis);
           DIS.readFully(inTab);
           // ISO-8859-1 maps each byte to exactly one char. A read failure gives "", and fis is
           // not closed here.
           res=new String(inTab,"ISO-8859-1");
       }catch(IOException e){}
       return res;
    }
    
    public static ImageIcon create_ImageIcon(InputStream fis){
       ImageIcon img=null;
       try{
        int len=fis.available();
        byte[] inTab = new byte[len];
        DataInputStream DIS=new DataInputStream(fis);
        DIS.readFully(inTab);
        img=new ImageIcon(inTab);
       }catch(IOException e){}
       return img;
    }

    /**
     * Unlike getImageIconFromStream, an exception thrown while closing reaches the caller.
     */
    public static Image getImageFromStream(JarFile jarfile, String rsc) throws Exception{
        InputStream is = getRscFromJar(jarfile,rsc);
        if(is==null) return null;
        try{
            ImageIcon icon=streams.create_ImageIcon(is);
            if(icon==null) return null;
            return icon.getImage();
        }finally{is.close();}
    }
    
    public static ImageIcon getImageIconFromStream(JarFile jarfile, String rsc){
        InputStream is = getRscFromJar(jarfile,rsc);
        if(is==null) return null;
        ImageIcon img;
        try{
            img=streams.create_ImageIcon(is);
        }finally{
            try{is.close();}catch(IOException e){}
        }
        return img;
    }

}
