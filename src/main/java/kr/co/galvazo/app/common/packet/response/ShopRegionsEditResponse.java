/*
 * Response packet with an untyped Object body and no fields of its own.
 */
package kr.co.galvazo.app.common.packet.response;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopRegionsEditResponse extends Packet<Object> {
}
