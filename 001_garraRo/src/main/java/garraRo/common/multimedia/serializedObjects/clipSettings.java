package garraRo.common.multimedia.serializedObjects;

import garraRo.common.functions.GifDecoder;

import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.util.Vector;

public class clipSettings implements Serializable,Cloneable{

  	static final long serialVersionUID = 1L;

    /**
     * Only the image ids and the GIF flag and frame count are serialized.
     */
    private Vector<String> listOfImagesId=new Vector();
    private boolean animatedGif=false;
    private int gifFrameCount=0;

    //The following are useful fields for the display of the book
    //They are transient and must be initialized at the book load
    transient  Vector<byte[]> listOfRawImages;
    /**
     * This is transient and null after deserialization, so setGIFDecoder and addRawImage must run
     * before getGifFrame or getRawImage.
     */
    transient GifDecoder gifDecoder; //if gif is a gif we use this.

public clipSettings(boolean isAnimatedGif,int frameCount){
    animatedGif=isAnimatedGif;
    gifFrameCount=frameCount;
}
public clipSettings(){
    animatedGif=false;
}
public boolean isAnimatedGif(){
    return animatedGif;
}
 public Vector<String> getListOfImages(){
        return listOfImagesId;
    }
    private void resetListElement(){
        listOfImagesId=new Vector();
    }
    public void addImage(String imgId){
        listOfImagesId.add(imgId);
    }
       public void setGIFDecoder(GifDecoder gd){
        gifDecoder=gd;

    }

  public void addRawImage(byte[] img){
      if (listOfRawImages==null) listOfRawImages=new Vector();
      listOfRawImages.add(img);
  }
  public byte[] getRawImage(int imgNumber){
      return listOfRawImages.get(imgNumber);
  }

  public BufferedImage getGifFrame(int imgNumber){
      return gifDecoder.getFrame(imgNumber);
  }

    public int getNBFrames(){
        // An animated GIF reports its stored frame count; otherwise there is one frame per image
        // id.
        return animatedGif?gifFrameCount:listOfImagesId.size();
  }
    public void destroy(){
        gifDecoder=null;
        // Each clone holds its own Vector, so clearing this one leaves the copy's raw images intact.
        if (listOfRawImages!=null) listOfRawImages.clear();
        listOfRawImages=null;

    }

public Object clone(){
 try{
   clipSettings copie=(clipSettings)super.clone();
   // super.clone copies the id list reference. A fresh list keeps images added to the copy out of
   // the original.
   copie.resetListElement();
   for (String currentImgId:listOfImagesId) copie.addImage(currentImgId);
   if (listOfRawImages!=null) copie.listOfRawImages=new Vector<byte[]>(listOfRawImages);
   return copie;
 }
 catch(CloneNotSupportedException ex){throw new Error("");}
}
}
