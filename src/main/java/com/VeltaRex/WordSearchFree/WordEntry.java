package com.VeltaRex.WordSearchFree;

/**
 * A word to find, and whether it is found.
 */
public class WordEntry {

	public String text;
	public boolean found = false;

	public WordEntry(String text) {
		this.text = text;
	}
}
