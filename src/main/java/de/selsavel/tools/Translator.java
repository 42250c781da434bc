/*
 * Declares text lookups keyed by a string or enum id, each accepting replacement arguments.
 */
package de.selsavel.tools;

public interface Translator {
	String text(String textId, Object... replacements);
	
	String text(Enum<?> textId, Object... replacements);
}
