package com.garrario.shengyin.beans;

/**
 * Answer of feedback_insert; the screen reads none of its fields.
 */
public class Feedback {
}
