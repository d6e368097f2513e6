/*
 * Keeps an element's bounds, a percent value and the specGen element, all set once in the
 * constructor. getCurrentDim returns the same Rectangle reference, so changes made through it are
 * visible to every holder.
 */
package com.beldarex.editorElements;

import com.beldarex.components.specGen;

import java.awt.Rectangle;

public class elementProperties
{
private Rectangle dim;
private float currentPercent;
private specGen currentElement;

    public elementProperties(Rectangle dim, float currentPercent, specGen element)
    {
    this.dim = dim;
    this.currentPercent = currentPercent;
    currentElement = element;
    }

    public Rectangle getCurrentDim()
    {
    return dim;
    }

    public float getCurrentPercent()
    {
    return currentPercent;
    }

    public specGen getCurrentElement()
    {
    return currentElement;
    }

}
