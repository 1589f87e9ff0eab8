/*
 * Holds one flag choice: a short title code plus two drawable resource ids, one for the flag icon
 * and one for the matching face-paint overlay.
 */
package com.melroren.goalface.Utilities;

public class FlagContainer
{

    private String title = null;
    /**
     * Resource ids, such as the R.drawable values passed in by GoalFaceModel.
     */
    private int flagIcon;
    private int flagOverlay;

    public FlagContainer(String title, int flagIcon, int flagOverlay)
    {
        this.title = title;
        this.flagIcon = flagIcon;
        this.flagOverlay = flagOverlay;

    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getFlagIcon()
    {
        return flagIcon;
    }

    public void setFlagIcon(int flagIcon)
    {
        this.flagIcon = flagIcon;
    }

    public int getFlagOverlay()
    {
        return flagOverlay;
    }

    public void setFlagOverlay(int flagOverlay)
    {
        this.flagOverlay = flagOverlay;
    }
}
