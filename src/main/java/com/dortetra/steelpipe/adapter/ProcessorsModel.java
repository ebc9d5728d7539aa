/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.dortetra.steelpipe.adapter;

public class ProcessorsModel {
}
