/*
 * Carries only the status flag of the config's cricket object.
 */
package com.gardania.starnews.hin.common.model;

public class Cricket {
	public boolean status;
}
