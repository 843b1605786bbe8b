/*
 * Builds an ACTION_SEND intent for an email from fields set in the constructor or setters.
 * getObject splits the to, CC and BCC strings into address arrays with convertToArray, renders the
 * message as HTML into the text extra and, when a thumb Uri is set, attaches it as a stream. The
 * stored context is not read by getObject.
 */
package com.evvelia.monanthailan.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

public class EmailAgent {

    /**
	 * @return the mContext
	 */
	public Context getMContext() {
		return MContext;
	}
	/**
	 * @param mContext the mContext to set
	 */
	public void setMContext(Context mContext) {
		MContext = mContext;
	}
	/**
	 * @return the thumb
	 */
	public Uri getThumb() {
		return Thumb;
	}
	/**
	 * @param thumb the thumb to set
	 */
	public void setThumb(Uri thumb) {
		Thumb = thumb;
	}
	private String ToAdress;
    private String Subject;
    private String Message;
    private String CC;
    private String BBC;
    private Context MContext;
    private Uri Thumb;
	public EmailAgent(Context context,Uri thumb,String toAdress, String subject, String message,
			String cC, String bBC) {
		this.ToAdress = toAdress;
		this.Subject = subject;
		this.Message = message;
		this.CC = cC;
		this.BBC = bBC;
		this.MContext = context;
		this.Thumb = thumb;
	}
	public String getToAdress() {
		return ToAdress;
	}
	public void setToAdress(String toAdress) {
		ToAdress = toAdress;
	}
	public String getSubject() {
		return Subject;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getCC() {
		return CC;
	}
	public void setCC(String cC) {
		CC = cC;
	}
	public String getBBC() {
		return BBC;
	}
	public void setBBC(String bBC) {
		BBC = bBC;
	}
	public Intent getObject()
	{
		final Intent email = new Intent(android.content.Intent.ACTION_SEND);
	    email.putExtra(android.content.Intent.EXTRA_EMAIL, convertToArray(getToAdress()));
	    email.putExtra(android.content.Intent.EXTRA_CC,convertToArray(getCC()));
	    email.putExtra(android.content.Intent.EXTRA_BCC,convertToArray(getBBC()));
	    email.putExtra(android.content.Intent.EXTRA_SUBJECT, getSubject());
	    // The message must not be null, since toString is called on it.
	    email.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml(getMessage().toString()));
	    // Without a thumb, no MIME type is set on the intent.
	    if(getThumb() != null)
	    {
		    email.putExtra(Intent.EXTRA_STREAM,(getThumb()));
		    email.setType("image/*");	    	
	    }
	    return email;
	}

    /**
     * Tách chuỗi thành dãy email gửi
     * @param str Chuỗi email
     * @return Mảng chứa email
     */
    private String[] convertToArray(String str){
        String[] arrays_txtTo= null;
        if(!str.trim().equals(""))
        {
            arrays_txtTo= new String[] {str};
            if(str.contains(",")){
                arrays_txtTo=str.split(",");
            }
        }
        return arrays_txtTo;
    }
}
