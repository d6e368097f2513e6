/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.beldarex.editorElements;

public class NewClass {
    
}
