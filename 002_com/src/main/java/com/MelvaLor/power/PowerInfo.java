package com.MelvaLor.power;

/**
 * The battery's state as the last ACTION_BATTERY_CHANGED broadcast gave it.
 */
public class PowerInfo {
    public int status;
    public int health;
    public boolean present;
    public int level;
    public int scale;
    public int plugged;
    public int voltage;
    public int temperature;
    public String technology;
}
