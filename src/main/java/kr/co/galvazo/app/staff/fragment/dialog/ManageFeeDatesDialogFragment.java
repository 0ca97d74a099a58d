/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

public class ManageFeeDatesDialogFragment {}
