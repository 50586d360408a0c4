/*
 * Registers the tracker command with the proxy when the plugin is enabled; disabling only calls
 * the parent method.
 */
package com.elsaria.tracker;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

public class Tracker extends Plugin{
 
	@Override
	public void onEnable() {
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new TrackerCommand());
		
		super.onEnable();
	}
	
	@Override
	public void onDisable() {
		super.onDisable();
	}
	

}
