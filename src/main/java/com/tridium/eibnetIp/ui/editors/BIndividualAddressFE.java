/*
 * Edits an individual address as text in one text field and turns it into a BIndividualAddress on
 * save. Loading shows the value's string form. Saving returns a new default address for blank
 * text, or checks that the text has three dot-separated digit groups and then sets it on the
 * passed object. An inner controller's valid test refuses text with a bad layout while still
 * allowing partial input. Focus, key and mouse events from the field pass through three hidden
 * actions and are re-fired with the editor as their source.
 */
package com.tridium.eibnetIp.ui.editors;

import com.tridium.eibnetIp.datatypes.BIndividualAddress;
import com.tridium.ui.util.ValidatingTextController;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * IndividualAddressFE is a field editor that is designed to save a text
 * representation of an individual address in a BIndividualAddress DataType.
 * If the saved text is empty, the saved object will be a new
 * default BIndividualAddress.
 */

public class BIndividualAddressFE extends BWbFieldEditor
{        
  /*- 
    class BIndividualAddressFE
    {
        action propagateFocusEvent(event BFocusEvent)
        action propagateKeyEvent(event BKeyEvent)
        action propagateMouseEvent(event BMouseEvent)
    }               
  -*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////   

  /**
   * Slot for the <i>propagateFocusEvent</i> action.
   * Propagate a focus event.
   * @see com.tridium.eibnetIp.ui.editors.BIndividualAddressFE#propagateFocusEvent()
   */
  public static final Action propagateFocusEvent = newAction(Flags.HIDDEN, new BFocusEvent(), null);
    
  /**
   * Invoke the <i>propagateFocusEvent</i> action.
   * Propagate a focus event.
   * @see com.tridium.eibnetIp.ui.editors.BIndividualAddressFE#propagateFocusEvent
   */
  public void propagateFocusEvent(BFocusEvent event) { invoke(propagateFocusEvent, event, null); }

  /**
   * Slot for the <i>propagateKeyEvent</i> action.
   * Propagate a key event.
   * @see com.tridium.eibnetIp.ui.editors.BIndividualAddressFE#propagateKeyEvent()
   */
  public static final Action propagateKeyEvent = newAction(Flags.HIDDEN, new BKeyEvent(), null);
    
  /**
   * Invoke the <i>propagateKeyEvent</i> action.
   * Propagate a key event.
   * @see com.tridium.eibnetIp.ui.editors.BIndividualAddressFE#propagateKeyEvent
   */
  public void propagateKeyEvent(BKeyEvent event) { invoke(propagateKeyEvent, event, null); }

  /**
   * Slot for the <i>propagateMouseEvent</i> action.
   * Propagate a mouse event.
   * @see com.tridium.eibnetIp.ui.editors.BIndividualAddressFE#propagateMouseEvent()
   */
  public static final Action propagateMouseEvent = newAction(Flags.HIDDEN, new BMouseEvent(), null);
    
  /**
   * Invoke the <i>propagateMouseEvent</i> action.
   * Propagate a mouse event.
   * @see com.tridium.eibnetIp.ui.editors.BIndividualAddressFE#propagateMouseEvent
   */
  public void propagateMouseEvent(BMouseEvent event) { invoke(propagateMouseEvent, event, null); }          
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Type for BIndividualAddressFE.
   */
  public static final Type TYPE = Sys.loadType(BIndividualAddressFE.class);        

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/    
    
    private BTextField field = new BTextField("", 8);
    
    protected void doLoadValue(BObject value, Context cx) throws Exception
    {
        // The displayed text is what doSaveValue parses later.
        field.setText(value.toString());
    }
    
    protected BObject doSaveValue(BObject value, Context cx) throws Exception
    {
        BIndividualAddress individualAddress = (BIndividualAddress)value;
        String address = field.getText();
        // Blank or whitespace-only text gives a fresh default address rather than an error.
        if (address.trim().length() == 0)
        {
            individualAddress = new BIndividualAddress();
        }
        else
        {                 
                  // dots counts the separators so far; numbers counts the digits in the current
                  // group and is reset at each dot.
                  int dots = 0;
                  int numbers = 0;
                  
                  for (int i = 0; i < address.length(); i++)
                  {
                      char c = address.charAt(i);
                      if (c == '.')
                      {
                          dots ++;
                          // A dot with no digits before it, as in .1.1 or 1..1, is refused.
                          if (numbers == 0)
                          {
                              throw new CannotSaveException("improper individual address format");
                          }
                            // Rechecks the length of the group this dot closes: the first and
                            // second groups hold at most two digits.
                            if ((dots == 1) & (numbers > 2))
                            {
                                throw new CannotSaveException("improper dot address format");
                            }
                            if ((dots == 2) & (numbers > 2))
                            {
                                throw new CannotSaveException("improper dot address format");
                            }
                            // A third dot would start a fourth group.
                            if (dots == 3)
                            {
                                throw new CannotSaveException("improper dot address format");
                            }
                        numbers = 0;
                      }
                    else if (Character.isDigit(c))
                      {
                        numbers ++;
                        // The digit limits per group are two, two and three. So 15.15.255 passes,
                        // while 115.1.1 fails on its third digit.
                        if ((dots == 0) & (numbers > 2))
                        {
                            throw new CannotSaveException("improper indivdual address format");
                        }
                        if ((dots == 1) & (numbers > 2))
                        {
                            throw new CannotSaveException("improper individual address format");
                        }
                        if ((dots == 2) & (numbers > 3))
                        {
                            throw new CannotSaveException("improper individual address format");
                        }
                    }
                    else 
                    {
                        // Only digits and dots are accepted.
                        throw new CannotSaveException("improper individual address format");
                    }
                  }
                  // This final check after the loop needs exactly two dots and a non-empty last
                  // group. So 1.1 and 1.1. are both refused, while 1.1.1 saves.
                  if ((dots != 2) | (numbers == 0))
                  {
                      throw new CannotSaveException("improper individual address format");
                  }
                  
                  // Reached only when every check passes; the typed text is set on the object as
                  // it stands.
                  individualAddress.setAddress(address);
        }
        
        return individualAddress;
    }    
    
    /**
     * Editability follows the enabled flag, so read-only mode turns editing off.
     */
    public void setEnabled(boolean b) { field.setEditable(b); }
    protected void doSetReadonly(boolean b) { setEnabled(!b); }
    
    /**
     * Reached through the linked propagateFocusEvent action. The copy names this editor as its
     * source, so the editor's own listeners get the event.
     */
    public void doPropagateFocusEvent(BFocusEvent e)
    {
        fireFocusEvent(new BFocusEvent(e.getId(), this, e.isTemporary()));
    }

    /**
     * Key events are copied the same way, keeping the id, modifiers, key code and char.
     */
    public void doPropagateKeyEvent(BKeyEvent e)
    {   
        fireKeyEvent(new BKeyEvent(e.getId(), this, e.getModifiers(), e.getKeyCode(), e.getKeyChar()));
    }

    /**
     * Mouse events keep their position, click count and popup flag.
     */
    public void doPropagateMouseEvent(BMouseEvent e)
    {
        fireMouseEvent(new BMouseEvent(e.getId(), this, e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger()));
    }         
    
    /**
     * Unlike the group address editor's controller, this one does not override keyTyped, so typed
     * characters reach the field unchanged.
     */
    private class Controller extends ValidatingTextController
    {        
         /**
          * Uses the same group limits as doSaveValue but has no final dot-count check. So partial
          * text such as an empty string, 1 or 1.2. is accepted; it returns false at the first rule
          * broken.
          */
         protected boolean valid(String v)
         {
             int dots = 0;
             int numbers = 0;
             // Starting at -1 keeps the consecutive-dot test from matching before any dot; a dot
             // at index 0 has its own test.
             int lastDot = -1;
             for (int i = 0; i < v.length(); i++)
             {
                 char c = v.charAt(i);
                 if (c == '.')
                 {
                     if (i == 0)
                     {
                         return false;
                     }
                     if (lastDot == i-1)
                     {
                         return false;
                     }
                     dots++;
                     numbers = 0;
                     lastDot = i;
                     // More than two dots, which would mean a fourth group, is refused.
                     if (dots > 2)
                     {
                         return false;
                     }
                 }
                 else if (Character.isDigit(c))
                 {
                     numbers++;
                     // The limits are two digits before the first dot, two after one dot and three
                     // after two. So 1.2.345 passes and 1.2.3456 does not.
                     if ((dots == 0) & (numbers > 2))
                     {
                         return false;
                     }
                     if ((dots == 1) & (numbers > 2))
                     {
                         return false;
                     }
                     if ((dots == 2) & (numbers > 3))
                     {
                         return false;
                     }
                 }
                 else 
                 {
                     return false;
                 }
             }
             
             return true;
         }
    }    
    
    /**
     * Installs the validating controller and links the field's slots. Text changes mark the editor
     * modified, actionPerformed is forwarded, and focus, key and mouse events go to the propagate
     * actions.
     */
    public BIndividualAddressFE()
    {
        field.setController(new Controller());
        linkTo("lk0", field, BTextField.textModified, setModified);
        linkTo("lk1", field, BTextField.actionPerformed, actionPerformed);
        linkTo("lk2", field, BTextField.focusEvent, propagateFocusEvent);
        linkTo("lk3", field, BTextField.keyEvent, propagateKeyEvent);
        linkTo("lk4", field, BTextField.mouseEvent, propagateMouseEvent);
        // The text field is the editor's whole visible content.
        setContent(field);
    }
}
