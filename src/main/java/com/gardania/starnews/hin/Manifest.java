/*
 * Exposes one permission name string as a constant in a nested class.
 */
package com.gardania.starnews.hin;

public final class Manifest 
{
	
	 public static final class permission 
	 { 
	     public static final String C2D_MESSAGE = "com.gardania.starnews.hin.permission.C2D_MESSAGE";
     } 
}
