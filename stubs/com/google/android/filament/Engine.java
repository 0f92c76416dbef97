// Stand-in for Filament's Engine: no GPU backend here; only a handle passed to builders.
package com.google.android.filament;

public class Engine {
}
