/*
 * Response packet with an untyped Object body and no fields of its own.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.packet.Packet;

public class StaffDeviceResetResponse extends Packet<Object> {
}
