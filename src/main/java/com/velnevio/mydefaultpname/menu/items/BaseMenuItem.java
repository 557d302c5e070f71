/*
 * Abstract alias of BaseMenuButton that adds no members of its own.
 */
package com.velnevio.mydefaultpname.menu.items;

public abstract class BaseMenuItem extends BaseMenuButton {}
