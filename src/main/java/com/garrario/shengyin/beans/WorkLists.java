package com.garrario.shengyin.beans;

/**
 * Answer of work_list; no screen reads it.
 */
public class WorkLists {
}
