/*
 * Builds card-terminal choices for the UI, such as installment labels and terminal names, and
 * hands key exchange to a separate terminal app through an implicit Intent. smartroExchangeKey
 * sends the chosen DeviceKindCode's constant name as EXTRA_DEVICE_KIND and starts the activity for
 * a result with REQUEST_KEY_EXCHANGE. The calling fragment's onActivityResult therefore has to
 * check that request code.
 */
package kr.co.galvazo.app.common.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 카드 단말기(밴) 연동. 결제와 키 교환은 단말기 앱이 하며, 이 앱은 Intent 로 넘긴다.
 */
public class VanUtils {
    /**
     * 단말기 앱의 키 교환 요청
     */
    public static final String ACTION_KEY_EXCHANGE = "kr.co.galvazo.van.action.KEY_EXCHANGE";
    public static final String EXTRA_DEVICE_KIND = "EXTRA_DEVICE_KIND";
    public static final int REQUEST_KEY_EXCHANGE = 4001;

    /**
     * 할부 개월 목록. 위치 + 1 이 할부 개월(1 = 일시불)
     */
    public static String[] getInstallments(Context context) {
        // Twelve slots: index 0 is lump sum and index i holds (i + 1) months, so index 1 reads 2개월
        // and index 11 reads 12개월.
        String[] installments = new String[12];
        installments[0] = "일시불";
        for (int i = 1; i < installments.length; ++i) {
            installments[i] = (i + 1) + "개월";
        }
        return installments;
    }

    public static String getDeviceKindName(Context context, DomainType.DeviceKindCode deviceKindCode) {
        if (deviceKindCode == null) {
            return "";
        }
        // The label is the fixed prefix plus the constant's declared name.
        return "스마트로 단말기 " + deviceKindCode.name();
    }

    /**
     * 선택한 단말기의 키 교환을 단말기 앱에 요청한다.
     */
    public static void smartroExchangeKey(Fragment fragment, DomainType.DeviceKindCode deviceKindCode) {
        // getContext is null when the fragment is detached, and nothing is sent then.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (deviceKindCode == null) {
            Toast.makeText(context, "카드 단말기를 선택해 주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(ACTION_KEY_EXCHANGE);
        intent.putExtra(EXTRA_DEVICE_KIND, deviceKindCode.name());
        // If no installed app handles ACTION_KEY_EXCHANGE, ActivityNotFoundException is caught and
        // a toast is shown instead of a crash.
        try {
            fragment.startActivityForResult(intent, REQUEST_KEY_EXCHANGE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "카드 단말기 앱이 설치되어 있지 않습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
