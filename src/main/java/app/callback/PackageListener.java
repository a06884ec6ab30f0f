/*
 * Its one piece of state is the final PoliMcuCallback passed in at construction.
 */
package app.callback;

import app.adapter.PackageAdapter;

/**
 * The package list's listener: PackageClickListener reaches PoliMCU through its owner.
 */
public class PackageListener implements PackageAdapter.PackageAdapterListener {
    public final PoliMcuCallback owner;

    public PackageListener(PoliMcuCallback owner) {
        this.owner = owner;
    }
}
