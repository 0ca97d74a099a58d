/*
 * Callback packet with a MessageLogDto body; header and body start null.
 */
package kr.co.galvazo.app.common.packet.callback;

import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.common.packet.Packet;

public class MessageSendCallback extends Packet<MessageLogDto> {
}
