/*
 * Declares an empty class with no members or behavior.
 */
package com.ms.dataloaders;

public class FavoritesLoader {
}
