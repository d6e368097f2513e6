/*
 * Holds a constructor that takes a file name and ignores it.
 */
package privatia;

class Local {
  public Local(String fileName){
  }
}
