/*
 * Subclasses DaumMapActivity without adding or overriding any member.
 */
package kr.co.galvazo.app.staff.activity.map;

public class NaverMapActivity extends DaumMapActivity {

}
