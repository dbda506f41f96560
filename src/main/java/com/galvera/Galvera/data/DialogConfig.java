/*
 * Reads a dialog description from JSON after the base class has read kind: a list of button
 * labels, a title, and the indexes of the cancel and destructive buttons. Each value is taken only
 * when it is present and readable.
 */
package com.galvera.Galvera.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galvera.Galvera.device.Logger;

public final class DialogConfig extends JsonModel
{
  public ArrayList<String> buttons = null;
  /**
   * -1 means no cancel or destructive button. Negative values in the JSON are ignored, so the
   * field keeps -1.
   */
  public int cancelButtonIndex = -1;
  public int destructiveButtonIndex = -1;
  public String title = null;

  public DialogConfig(JSONObject json)
  {
    super(json);
    readKind(this.json);
  }

  @Override
  protected final void readKind(JSONObject object)
  {
    String titleValue = null;
    super.readKind(object);
    if (object != null)
    {
      JSONArray buttonArray;
      try
      {
        buttonArray = object.getJSONArray("buttons");
      }
      catch (Exception e)
      {
        Logger.warn("Could not get buttons -data");
        buttonArray = null;
      }
      if (buttonArray != null)
      {
        // Labels are appended in array order, so position i in buttons matches the index values
        // read below.
        if (this.buttons == null)
          this.buttons = new ArrayList<String>();
        String button = null;
        for (int i = 0; i < buttonArray.length(); i++)
        {
          button = null;
          try
          {
            button = buttonArray.getString(i);
          }
          catch (Exception e)
          {
          }
          if (button != null)
            this.buttons.add(button);
        }
      }
      try
      {
        // A missing or unreadable title leaves the field unchanged.
        titleValue = object.getString("title");
      }
      catch (Exception e)
      {
      }
      if (titleValue != null)
        this.title = titleValue;
      int cancelIndex = -1;
      try
      {
        cancelIndex = object.getInt("cancel_button_index");
      }
      catch (Exception e)
      {
      }
      if (cancelIndex >= 0)
        this.cancelButtonIndex = cancelIndex;
      int destructiveIndex = -1;
      try
      {
        destructiveIndex = object.getInt("destructive_button_index");
      }
      catch (Exception e)
      {
      }
      if (destructiveIndex >= 0)
        this.destructiveButtonIndex = destructiveIndex;
    }
  }
}
