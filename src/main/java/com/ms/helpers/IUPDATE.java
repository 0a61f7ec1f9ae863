/*
 * Callback contract with update, select and deSelect hooks, no arguments.
 */
package com.ms.helpers;

public interface IUPDATE {

    public void update();
    public void select();
    public void deSelect();
}
