package com.veltalor.resource;

/**
 * Animation handles, with the upper bits 0x7F04: 2130968576 is 0x7F040000. res/values/public.xml
 * pins both numbers to the anim resources of the same names.
 */
public final class AnimRes {
    /**
     * Both values must stay equal to those in public.xml; changing one side alone breaks the
     * match.
     */
    public static final int slide_in_bottom = 2130968576;
    public static final int slide_out_bottom = 2130968577;
}
