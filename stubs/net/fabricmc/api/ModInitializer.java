// Stand-in for Fabric Loader: common mod entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
