/*
 * Turns a presenter, or any Contact, into one batch of ContactsContract inserts: a raw contact
 * with no account first, then one data row per non-blank field, each pointing back at that raw
 * contact. The photo comes only from the image cache, recompressed as JPEG, so nothing is
 * downloaded here. The batch runs through the application's content resolver, and any exception is
 * printed and reported as false.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.presenters.Presenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Writes people into the device address book (needs the WRITE_CONTACTS permission).
 */
public class ContactsHelper {

    /**
     * Only static helpers; no instances are made.
     */
    private ContactsHelper() {
    }

    /**
     * Adds a presenter; the cell phone is included only when the account role may see it.
     */
    public static boolean addContact(Presenter presenter, String role, String allowedPhoneRoles) {
        // Without an icon, null is passed in place of its URL.
        Contact contact = new Contact(
                presenter.getPresenterFullName(),
                presenter.getCellPhone(role, allowedPhoneRoles),
                null,
                presenter.hasIcon() ? presenter.getIconURL() : null,
                presenter.getEmail(),
                presenter.getCityState(),
                presenter.getPresenterOrganization(),
                presenter.getPresenterPosition());
        return addContact(contact);
    }

    /**
     * Inserts one raw contact with the contact's name, phones, email, organization, city and (when
     * its image is cached) photo.
     *
     * @return true when the address book accepted it
     */
    public static boolean addContact(Contact contact) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // This insert must stay at index 0, because every data row built by data() takes its raw
        // contact id from the result of operation 0. A null account type and name make a local
        // contact on the device.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        // Each section below is added only when hasText passes, so null or whitespace-only values
        // leave no empty rows.
        if (hasText(contact.getName())) {
            ops.add(data(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getName())
                    .build());
        }
        if (hasText(contact.getCellPhone())) {
            ops.add(data(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getCellPhone())
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }
        if (hasText(contact.getWorkPhone())) {
            ops.add(data(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getWorkPhone())
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                    .build());
        }
        if (hasText(contact.getEmail())) {
            ops.add(data(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, contact.getEmail())
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());
        }
        // One organization row holds both company and title and is written when either has text;
        // the other column may then be null.
        if (hasText(contact.getOrganization()) || hasText(contact.getPosition())) {
            ops.add(data(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.getOrganization())
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, contact.getPosition())
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());
        }
        // The city and state go into the formatted address of a work postal row.
        if (hasText(contact.getCityState())) {
            ops.add(data(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, contact.getCityState())
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK)
                    .build());
        }
        // Added last; when the url is blank, not cached or not decodable, the contact is saved
        // without a photo.
        byte[] photo = loadPhoto(contact.getPhoto());
        if (photo != null) {
            ops.add(data(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photo)
                    .build());
        }

        // applyBatch throws RemoteException or OperationApplicationException on failure, and a
        // missing WRITE_CONTACTS permission raises SecurityException; all of these are caught here
        // and end in false.
        try {
            ContentResolver resolver = EventScribeApplication.getInstance().getContentResolver();
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static ContentProviderOperation.Builder data(String mimeType) {
        // The back reference fills RAW_CONTACT_ID with the id returned by operation 0 of the same
        // batch.
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }

    /**
     * @return the cached image of the url as JPEG bytes, or null when it is not cached
     */
    private static byte[] loadPhoto(String url) {
        if (!hasText(url)) {
            return null;
        }
        // Only a file already stored by ImageCache is used; a miss returns null rather than
        // fetching the image.
        File file = ImageCache.getCachedFile(url);
        if (file == null || !file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The full decoded bitmap is written as JPEG at quality 90, whatever format the cached
        // file had.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static boolean hasText(String text) {
        // Trims before checking, so "  " counts as no text; null is also no text.
        return text != null && text.trim().length() > 0;
    }
}
