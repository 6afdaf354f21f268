package com.p535311918.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.NetDoorUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the utils: phone checks, commission and sales maths, the request sign, list dates. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void phoneChecks() {
        assertTrue(LoginUtil.isMobile("13800000000") && LoginUtil.isMobile("19912345678"));
        assertFalse(LoginUtil.isMobile("12800000000") || LoginUtil.isMobile("1380000000") || LoginUtil.isMobile("138000000001")
                || LoginUtil.isMobile("1380000000a") || LoginUtil.isMobile(null));
        assertTrue(LoginUtil.isSeekMobile("12800000000"));
        assertFalse(LoginUtil.isSeekMobile("23800000000") || LoginUtil.isSeekMobile("1380000000") || LoginUtil.isSeekMobile(null));
    }

    @Test
    public void commissionAndSalesMaths() {
        assertEquals("9.00", MathUtils.getMuRatioComPrice("0.9", "10"));
        assertEquals("2.79", MathUtils.getMuRatioComPrice("0.7", "3.99"));
        assertEquals("", MathUtils.getMuRatioComPrice("", "3.99"));
        assertEquals("", MathUtils.getMuRatioComPrice("0.7", "abc"));
        assertEquals("7.79", MathUtils.getBuyMuRatioComPrice("2.79", "5"));
        assertEquals("5.00", MathUtils.getBuyMuRatioComPrice("", "5"));
        assertEquals("1.99", MathUtils.formatTo2Decimals("1.999"));
        assertEquals("0.00", MathUtils.formatTo2Decimals(""));
        assertEquals("9999", MathUtils.getSales(9999));
        assertEquals("1.2万", MathUtils.getSales(12345));
    }

    @Test
    public void requestSign() {
        assertEquals("d0213d676b7b181b936a1f430ab5d2d826e1331d", NetDoorUtils.getSha1Str("1500000000", "abcdefghijklmnop"));
        assertEquals("d669409639688b9c62f831f007d2682ff5a08da4", NetDoorUtils.getOldSha1Str("1500000000", "abcdefghijklmnop"));
        UserLocalData.setUser(RuntimeEnvironment.getApplication(), "{\"token\":\"tk13800000000\"}");
        assertEquals("9e9867ff310a1eb94ceb899abfd7dd1df100fa08", NetDoorUtils.getSha1Str("1500000000", "abcdefghijklmnop"));
        String nonce = NetDoorUtils.getNonceStr();
        assertTrue(nonce.matches("[a-zA-Z0-9]{16}"));
        assertNotEquals(nonce, NetDoorUtils.getNonceStr());
    }

    @Test
    public void listDates() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("07-14 10:40:00", DateTimeUtils.getMdhms("1500000000"));
            assertEquals("07-14 10:40", DateTimeUtils.getMdhm("1500000000000"));
            assertEquals("2017-07-14 10:40", DateTimeUtils.timestampToDate("1500000000", new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            assertEquals("2017-07-14", DateTimeUtils.timestampToDate("2017-07-14", new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            assertEquals("01:02:05", DateTimeUtils.getCountTimeByLong(3725000));
            assertTrue(DateTimeUtils.judgment24Hours("2019-01-01 08:00:00", "2019-01-02 08:00:00"));
            assertFalse(DateTimeUtils.judgment24Hours("2019-01-01 08:00:00", "2019-01-02 07:59:59"));
            assertTrue(DateTimeUtils.judgTimestampHours(String.valueOf(System.currentTimeMillis() / 1000 + 60)));
            assertFalse(DateTimeUtils.judgTimestampHours("1500000000"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
