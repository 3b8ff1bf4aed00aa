/*
 * Declares a public class with no fields or methods, so it carries no state.
 */
package me.pelleza.autobroadcast.util;

public class ConfigHandler {}
