/*
 * Supplies two hard-coded tables as lists of dash-separated strings: parking spaces with a Y and
 * an X position, and access-point MAC addresses with a Y and an X position. The class keeps no
 * state, and neither method calls the other, so they can be called in any order and as often as
 * needed. Entries are plain text, so each caller splits on '-' and parses the numbers itself. Both
 * lists put Y before X, so a space's position and an access point's position can be read the same
 * way and compared directly.
 */
package com.renletro.vivo.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only the default constructor, so every instance gives the same results; the
 * only cost of a call is rebuilding the list inside the method.
 */
public class ParkingSpace {
	// Each entry is "Y-space number-X"
	public List<String> GetParkingSpace(){
		// A new list is built on every call, so a caller can change the result without affecting
		// later calls. No field contains a '-', so splitting an entry on '-' always gives exactly
		// three parts. Y and X are whole numbers written without padding, and the space number is
		// a letter followed by three zero-padded digits.
		List<String> spaces=new ArrayList<String>();
		// Blank lines group entries only in this source. The returned list is flat, kept in
		// insertion order, and carries no group boundaries. It is not sorted by space number or by
		// position: A045 comes first and A001 much later, so find an entry by parsing it, not by
		// index arithmetic.
		spaces.add("659-A045-461");
		spaces.add("658-A046-474");
		spaces.add("657-A047-487");
		spaces.add("656-A048-506");
		
		// This run counts down from A044 to A041 right after a run counting up from A045 to A048,
		// so neighbours in the list need not be neighbours in numbering.
		spaces.add("689-A044-462");
		spaces.add("688-A043-475");
		spaces.add("687-A042-488");
		spaces.add("686-A041-508");
		
		spaces.add("743-A040-476");
		
		// Numbers and positions change together within a run but not in one fixed direction: here
		// the numbers fall from A034 to A027 while Y rises from 665 to 771.
		spaces.add("665-A034-600");
		spaces.add("678-A033-602");
		spaces.add("699-A032-605");
		spaces.add("712-A031-606");
		spaces.add("725-A030-607");
		spaces.add("744-A029-608");
		spaces.add("758-A028-609");
		spaces.add("771-A027-610");
		
		spaces.add("841-A010-528");
		spaces.add("841-A009-541");
		spaces.add("841-A008-554");
		spaces.add("866-A007-557");
		spaces.add("878-A006-559");
		spaces.add("898-A005-561");
		spaces.add("910-A004-562");
		spaces.add("933-A003-564");
		spaces.add("946-A002-565");
		spaces.add("958-A001-566");
		
		spaces.add("823-A011-617");
		spaces.add("842-A012-619");
		spaces.add("855-A013-620");
		spaces.add("868-A014-621");
		spaces.add("849-A015-625");
		spaces.add("923-A016-627");
		spaces.add("936-A017-629");
		spaces.add("949-A018-630");
		
		// Field widths vary: Y here has four digits, while elsewhere X has two digits
		// ("1146-C103-96") or four digits ("856-A094-1005"). Parse by splitting on '-', not by
		// character offsets.
		spaces.add("1032-A146-653");
		// Compare parsed numbers, not strings. As text, "1030" sorts before "659" because '1' is
		// less than '6', yet 1030 is the larger Y.
		spaces.add("1030-A145-666");
		
		// Worked parse: "720-A176-702".split("-") gives ["720", "A176", "702"], and
		// Integer.parseInt on the first and last parts yields Y 720 and X 702.
		spaces.add("720-A176-702");
		spaces.add("754-A175-728");
		spaces.add("762-A174-734");
		spaces.add("784-A173-751");
		
		spaces.add("810-A156-729");
		spaces.add("809-A155-741");
		
		spaces.add("802-A172-762");
		spaces.add("813-A171-763");
		
		spaces.add("842-A026-678");
		spaces.add("854-A025-679");
		spaces.add("867-A024-680");
		
		spaces.add("903-A023-684");
		spaces.add("916-A022-685");
		spaces.add("935-A021-687");
		spaces.add("947-A020-688");
		spaces.add("969-A019-690");
		
		
		spaces.add("839-A154-708");
		spaces.add("851-A153-709");
		spaces.add("863-A152-710");
		
		spaces.add("885-A151-713");
		spaces.add("898-A150-715");
		
		spaces.add("934-A149-719");
		spaces.add("948-A148-720");
		spaces.add("960-A147-721");
		
		spaces.add("844-A157-771");
		spaces.add("855-A158-772");
		
		spaces.add("881-A159-775");
		spaces.add("893-A160-776");
		spaces.add("905-A161-777");
		
		spaces.add("928-A162-779");
		spaces.add("939-A163-780");
		
		spaces.add("929-A164-801");
		
		spaces.add("848-A170-798");
		spaces.add("858-A169-806");
		
		spaces.add("873-A168-817");
		spaces.add("883-A167-824");
		
		spaces.add("908-A166-836");
		spaces.add("915-A165-825");
		
		spaces.add("987-A144-825");
		spaces.add("986-A143-838");
		spaces.add("985-A142-851");
		
		spaces.add("968-A141-866");
		spaces.add("956-A140-882");
		
		spaces.add("948-A139-892");
		spaces.add("941-A138-902");
		
		spaces.add("933-A137-912");
		spaces.add("920-A136-927");
		
		spaces.add("913-A135-937");
		spaces.add("905-A134-947");
		
		spaces.add("892-A098-961");
		spaces.add("884-A097-971");
		
		spaces.add("876-A096-981");
		spaces.add("864-A095-995");
		spaces.add("856-A094-1005");
		spaces.add("848-A093-1015");
		
		spaces.add("837-A062-1029");
		spaces.add("829-A061-1039");
		spaces.add("821-A060-1049");
		
		
		spaces.add("647-A117-718");
		spaces.add("668-A118-734");
		spaces.add("687-A119-749");
		spaces.add("697-A120-757");
		spaces.add("707-A121-765");
		
		spaces.add("724-A122-778");
		spaces.add("734-A123-786");
		spaces.add("744-A124-793");
		
		spaces.add("764-A125-809");
		spaces.add("773-A126-817");
		spaces.add("783-A127-825");
		
		spaces.add("800-A128-838");
		spaces.add("810-A129-847");
		spaces.add("820-A130-854");
		spaces.add("837-A131-866");
		spaces.add("846-A132-874");
		spaces.add("857-A133-883");
		
		spaces.add("631-A116-739");
		spaces.add("640-A115-747");
		spaces.add("650-A114-755");
		
		spaces.add("671-A113-770");
		spaces.add("681-A112-778");
		spaces.add("691-A111-786");
		
		spaces.add("708-A110-799");
		spaces.add("718-A109-807");
		spaces.add("728-A108-815");
		
		spaces.add("748-A107-829");
		spaces.add("757-A106-838");
		spaces.add("767-A105-846");
		
		spaces.add("785-A104-859");
		spaces.add("795-A103-867");
		spaces.add("804-A102-875");
		
		spaces.add("821-A101-887");
		spaces.add("832-A100-895");
		spaces.add("841-A099-903");
		
		spaces.add("595-A078-788");
		spaces.add("604-A079-796");
		spaces.add("614-A080-804");
		
		spaces.add("632-A081-817");
		spaces.add("642-A082-825");
		spaces.add("652-A083-832");
		
		spaces.add("671-A084-847");
		spaces.add("681-A085-855");
		spaces.add("691-A086-863");
		
		spaces.add("709-A087-878");
		spaces.add("718-A088-885");
		spaces.add("728-A089-894");
		
		spaces.add("745-A090-905");
		spaces.add("755-A091-913");
		spaces.add("764-A092-921");
		
		spaces.add("580-A077-809");
		spaces.add("590-A076-817");
		spaces.add("599-A075-825");
		
		spaces.add("617-A074-838");
		spaces.add("626-A073-846");
		spaces.add("636-A072-854");
		
		spaces.add("655-A071-869");
		spaces.add("665-A070-876");
		spaces.add("675-A069-884");
		
		spaces.add("693-A068-899");
		spaces.add("702-A067-906");
		spaces.add("712-A066-914");
		
		spaces.add("729-A065-927");
		spaces.add("739-A064-934");
		spaces.add("749-A063-942");
		
		spaces.add("581-A052-883");
		spaces.add("591-A053-891");
		// Consecutive numbers need not be close together: A053 sits at Y 591, X 891 and A054 at Y
		// 728, X 999, which is 137 apart in Y and 108 in X. Do not infer a position from a space
		// number.
		spaces.add("728-A054-999");
		spaces.add("738-A055-1008");
		spaces.add("747-A056-1016");
		spaces.add("766-A057-1030");
		spaces.add("776-A058-1038");
		spaces.add("786-A059-1045");
		
		
		spaces.add("643-A035-600");
		spaces.add("642-A036-592");
		spaces.add("643-A037-582");
		spaces.add("642-A038-573");
		spaces.add("642-A039-558");
		
		spaces.add("395-A049-500");
		spaces.add("395-A050-513");
		
		// B numbers run in list order from B001 here to B158 at the end of the B block. The only
		// entry of another letter inside that block is A051.
		spaces.add("273-B001-417");
		spaces.add("304-B002-435");
		spaces.add("297-B003-445");
		spaces.add("286-B004-463");
		spaces.add("278-B005-472");
		spaces.add("274-B006-483");
		spaces.add("267-B007-493");
		spaces.add("255-B008-512");
		spaces.add("249-B009-522");
		spaces.add("242-B010-532");
		spaces.add("233-B011-548");
		spaces.add("226-B012-558");
		spaces.add("219-B013-568");
		
		spaces.add("283-B014-650");
		spaces.add("293-B015-658");
		spaces.add("330-B016-677");
		// B016 and B017 share the same Y and X, so a reverse lookup from a position to a space can
		// return more than one space. B114/B115, C002 to C005, C026/C027 and C095/C096 also share
		// positions. A nearest-space search that uses a strict less-than keeps whichever of them
		// comes first in list order.
		spaces.add("330-B017-677");
		spaces.add("528-B018-766");
		spaces.add("519-B019-758");
		spaces.add("509-B020-751");
		spaces.add("486-B021-731");
		spaces.add("476-B022-724");
		spaces.add("454-B023-705");
		spaces.add("443-B024-700");
		spaces.add("435-B025-691");
		spaces.add("413-B026-676");
		spaces.add("403-B027-668");
		spaces.add("394-B028-661");
		spaces.add("377-B029-647");
		spaces.add("366-B030-639");
		spaces.add("358-B031-630");
		spaces.add("339-B032-618");
		spaces.add("330-B033-611");
		spaces.add("321-B034-604");
		spaces.add("303-B035-590");
		spaces.add("293-B036-583");
		spaces.add("283-B037-577");
		
		
		spaces.add("300-B038-553");
		spaces.add("308-B039-561");
		spaces.add("319-B040-568");
		spaces.add("336-B041-582");
		spaces.add("345-B042-588");
		spaces.add("355-B043-595");
		spaces.add("376-B044-615");
		spaces.add("415-B045-651");
		spaces.add("457-B046-682");
		spaces.add("493-B047-713");
		spaces.add("527-B048-740");
		
		spaces.add("570-B049-702");
		spaces.add("560-B050-695");
		spaces.add("551-B051-687");
		spaces.add("533-B052-672");
		spaces.add("522-B053-665");
		spaces.add("513-B054-657");
		spaces.add("495-B055-641");
		spaces.add("486-B056-633");
		spaces.add("476-B057-625");
		spaces.add("460-B058-611");
		spaces.add("450-B059-603");
		spaces.add("441-B060-595");
		spaces.add("425-B061-582");
		spaces.add("415-B062-575");
		spaces.add("406-B063-566");
		spaces.add("353-B064-519");
		spaces.add("342-B065-513");
		spaces.add("333-B066-505");
		
		spaces.add("427-B067-539");
		spaces.add("437-B068-548");
		spaces.add("446-B069-559");
		spaces.add("461-B070-569");
		spaces.add("470-B071-577");
		spaces.add("480-B072-584");
		spaces.add("497-B073-598");
		spaces.add("505-B074-606");
		spaces.add("516-B075-614");
		spaces.add("535-B076-629");
		spaces.add("544-B077-636");
		spaces.add("554-B078-644");
		spaces.add("571-B079-659");
		spaces.add("581-B080-668");
		spaces.add("591-B081-674");
		spaces.add("585-B082-575");
		spaces.add("573-B083-575");
		spaces.add("559-B084-562");
		// This A entry sits between B084 and B085, so code that assumes all A entries come before
		// the B block would miss it.
		spaces.add("579-A051-554");
		spaces.add("540-B085-548");
		spaces.add("527-B086-536");
		spaces.add("514-B087-527");
		spaces.add("494-B088-504");
		spaces.add("483-B089-497");
		spaces.add("473-B090-490");
		spaces.add("458-B091-479");
		spaces.add("447-B092-472");
		
		
		spaces.add("462-B093-441");
		spaces.add("462-B094-429");
		spaces.add("479-B095-403");
		spaces.add("537-B096-393");
		spaces.add("571-B097-383");
		spaces.add("598-B098-406");
		spaces.add("597-B099-388");
		spaces.add("597-B100-375");
		spaces.add("577-B101-316");
		spaces.add("567-B102-316");
		spaces.add("547-B103-320");
		spaces.add("535-B104-319");
		spaces.add("522-B105-328");
		spaces.add("498-B106-335");
		spaces.add("487-B107-334");
		spaces.add("474-B108-334");
		spaces.add("455-B109-334");
		spaces.add("431-B110-339");
		spaces.add("407-B111-350");
		
		
		spaces.add("403-B112-362");
		spaces.add("399-B113-373");
		spaces.add("395-B114-385");
		spaces.add("395-B115-385");
		spaces.add("389-B116-430");
		spaces.add("373-B117-411");
		spaces.add("364-B118-403");
		spaces.add("345-B119-388");
		spaces.add("323-B120-371");
		
		spaces.add("341-B121-358");
		spaces.add("351-B122-352");
		spaces.add("362-B123-346");
		spaces.add("378-B124-334");
		spaces.add("388-B125-327");
		spaces.add("399-B126-319");
		spaces.add("417-B127-304");
		spaces.add("426-B128-298");
		spaces.add("437-B129-291");
		
		spaces.add("476-B130-308");
		spaces.add("488-B131-308");
		spaces.add("500-B132-308");
		spaces.add("524-B133-301");
		spaces.add("538-B134-295");
		spaces.add("548-B135-293");
		spaces.add("568-B136-290");
		spaces.add("580-B137-290");
		
		spaces.add("603-B138-301");
		spaces.add("603-B139-290");
		spaces.add("603-B140-277");
		spaces.add("643-B141-135");
		spaces.add("517-B142-208");
		spaces.add("488-B143-226");
		spaces.add("481-B144-216");
		spaces.add("472-B145-206");
		spaces.add("432-B146-195");
		spaces.add("422-B147-202");
		spaces.add("409-B148-224");
		spaces.add("358-B149-258");
		spaces.add("348-B150-266");
		spaces.add("338-B151-272");
		spaces.add("318-B152-286");
		spaces.add("308-B153-293");
		spaces.add("298-B154-300");
		spaces.add("278-B155-315");
		spaces.add("268-B156-322");
		spaces.add("258-B157-329");
		spaces.add("240-B158-340");
		
		// C entries reach the largest Y values in the list (up to 1160) and the smallest X values
		// (down to 94). Any bounds or scaling a caller derives should come from the whole list,
		// not from the A block.
		spaces.add("1042-C001-535");
		// From C001 to C177 the C numbers run in order with no gaps and no other letters mixed in,
		// unlike the A and B blocks.
		spaces.add("1025-C002-534");
		// Four spaces, C002 to C005, share the position Y 1025, X 534, so any tie-break among them
		// depends only on their list order.
		spaces.add("1025-C003-534");
		spaces.add("1025-C004-534");
		spaces.add("1025-C005-534");
		spaces.add("960-C006-530");
		spaces.add("947-C007-530");
		spaces.add("936-C008-528");
		spaces.add("912-C009-525");
		spaces.add("901-C010-524");
		spaces.add("875-C011-520");
		spaces.add("845-C012-509");
		spaces.add("873-C013-458");
		spaces.add("886-C014-458");
		spaces.add("905-C015-461");
		spaces.add("918-C016-462");
		spaces.add("938-C017-463");
		spaces.add("950-C018-463");
		spaces.add("962-C019-465");
		spaces.add("985-C020-467");
		spaces.add("998-C021-468");
		spaces.add("1010-C022-469");
		spaces.add("1076-C023-470");
		spaces.add("1078-C024-458");
		spaces.add("1074-C025-433");
		spaces.add("1096-C026-435");
		spaces.add("1096-C027-435");
		spaces.add("1017-C028-430");
		spaces.add("1004-C029-429");
		spaces.add("991-C030-428");
		spaces.add("965-C031-425");
		spaces.add("952-C032-425");
		spaces.add("941-C033-424");
		spaces.add("918-C034-423");
		spaces.add("907-C035-422");
		spaces.add("881-C036-420");
		spaces.add("851-C037-411");
		spaces.add("850-C038-431");
		spaces.add("849-C039-444");
		spaces.add("848-C040-457");
		spaces.add("783-C041-455");
		spaces.add("783-C042-442");
		spaces.add("785-C043-428");
		spaces.add("846-C044-348");
		spaces.add("867-C045-350");
		spaces.add("880-C046-359");
		spaces.add("903-C047-354");
		spaces.add("929-C048-357");
		spaces.add("949-C049-356");
		spaces.add("961-C050-358");
		spaces.add("974-C051-359");
		spaces.add("997-C052-360");
		spaces.add("1010-C053-363");
		spaces.add("1039-C054-363");
		spaces.add("1052-C055-363");
		spaces.add("1065-C056-363");
		spaces.add("1078-C057-365");
		spaces.add("1142-C058-395");
		spaces.add("1144-C059-383");
		spaces.add("1144-C060-371");
		spaces.add("1148-C061-342");
		spaces.add("1150-C062-330");
		spaces.add("1075-C063-330");
		spaces.add("1062-C064-330");
		spaces.add("1039-C065-328");
		spaces.add("1012-C066-325");
		spaces.add("999-C067-325");
		spaces.add("976-C068-324");
		spaces.add("963-C069-324");
		spaces.add("950-C070-322");
		spaces.add("925-C071-322");
		spaces.add("912-C072-319");
		spaces.add("883-C073-317");
		spaces.add("871-C074-316");
		spaces.add("849-C075-315");
		spaces.add("790-C076-325");
		spaces.add("792-C077-313");
		spaces.add("792-C078-299");
		spaces.add("794-C079-273");
		spaces.add("795-C080-260");
		spaces.add("797-C081-243");
		spaces.add("860-C082-232");
		spaces.add("859-C083-242");
		spaces.add("883-C084-249");
		spaces.add("896-C085-249");
		spaces.add("918-C086-251");
		spaces.add("931-C087-251");
		spaces.add("944-C088-253");
		spaces.add("975-C089-254");
		spaces.add("987-C090-255");
		spaces.add("1001-C091-256");
		spaces.add("1030-C092-258");
		spaces.add("1043-C093-259");
		spaces.add("1067-C094-261");
		spaces.add("1080-C095-261");
		spaces.add("1080-C096-261");
		spaces.add("1152-C097-302");
		spaces.add("1154-C098-291");
		spaces.add("1155-C099-278");
		spaces.add("1155-C100-246");
		spaces.add("1160-C101-233");
		spaces.add("1072-C102-138");
		// X here has only two digits. Fixed-width parsing would misread it.
		spaces.add("1146-C103-96");
		spaces.add("1134-C104-94");
		spaces.add("1101-C105-120");
		spaces.add("1100-C106-133");
		spaces.add("1098-C107-147");
		spaces.add("1065-C108-150");
		spaces.add("1052-C109-148");
		spaces.add("1039-C110-148");
		spaces.add("1026-C111-147");
		spaces.add("998-C112-146");
		spaces.add("985-C113-146");
		spaces.add("972-C114-145");
		spaces.add("939-C115-142");
		spaces.add("926-C116-142");
		spaces.add("900-C117-141");
		spaces.add("870-C118-138");
		spaces.add("857-C119-138");
		spaces.add("845-C120-136");
		spaces.add("1085-C121-221");
		spaces.add("1073-C122-221");
		spaces.add("1048-C123-218");
		spaces.add("1035-C124-218");
		spaces.add("1022-C125-217");
		spaces.add("991-C126-216");
		spaces.add("978-C127-214");
		spaces.add("965-C128-213");
		spaces.add("932-C129-211");
		spaces.add("919-C130-210");
		spaces.add("895-C131-209");
		spaces.add("870-C132-208");
		spaces.add("857-C133-207");
		spaces.add("796-C134-204");
		spaces.add("783-C135-204");
		spaces.add("770-C136-203");
		spaces.add("766-C137-244");
		spaces.add("766-C138-261");
		spaces.add("764-C139-275");
		spaces.add("762-C140-302");
		spaces.add("762-C141-315");
		spaces.add("761-C142-328");
		spaces.add("755-C143-433");
		spaces.add("755-C144-446");
		spaces.add("689-C145-440");
		spaces.add("690-C146-427");
		spaces.add("692-C147-414");
		spaces.add("692-C148-393");
		spaces.add("694-C149-379");
		spaces.add("694-C150-365");
		spaces.add("694-C151-344");
		spaces.add("696-C152-330");
		spaces.add("697-C153-318");
		spaces.add("698-C154-305");
		spaces.add("698-C155-280");
		spaces.add("700-C156-268");
		spaces.add("700-C157-254");
		spaces.add("700-C158-234");
		spaces.add("702-C159-222");
		spaces.add("702-C160-208");
		spaces.add("704-C161-188");
		spaces.add("674-C162-192");
		spaces.add("673-C163-210");
		spaces.add("674-C164-223");
		spaces.add("671-C165-236");
		spaces.add("671-C166-259");
		spaces.add("670-C167-272");
		spaces.add("669-C168-286");
		spaces.add("667-C169-311");
		spaces.add("667-C170-325");
		spaces.add("665-C171-337");
		spaces.add("663-C172-363");
		spaces.add("663-C173-377");
		spaces.add("663-C174-389");
		spaces.add("660-C175-411");
		spaces.add("660-C176-425");
		spaces.add("660-C177-437");
		// Returns a new ArrayList holding every entry added above, in insertion order. Any count
		// or index a caller stores goes stale as soon as entries are added here or removed.
		return spaces;
	}
	
	// Each entry is "AP MAC-Y-X"
	public List<String> GetAPMac(){
		// Each call returns a new list. A MAC is 12 hex digits with no separators, so splitting on
		// '-' gives the MAC, Y and X in that order.
		List<String> listmac=new ArrayList<String>();
		// MACs are upper-case hex with no separators. A MAC written with colons or lower-case
		// letters will not match with equals until it is converted to this form.
		listmac.add("001F64CB9808-1142-132");
		listmac.add("001F64CB9CC8-1118-299");
		listmac.add("001F64CBA348-1032-294");
		listmac.add("001F64CB95A8-958-163");
		
		listmac.add("001F64CB9548-898-292");
		listmac.add("001F64CB9828-1093-450");
		listmac.add("001F64CB9968-975-443");
		listmac.add("001F64CB9D08-889-529");
		
		listmac.add("001F64CB0A28-1003-561");
		listmac.add("001F64CC2B88-899-647");
		listmac.add("001F64CB9C08-984-725");
		listmac.add("001F64CB9D28-903-806");
		
		listmac.add("001F64CBA208-930-875");
		listmac.add("001F64CBA068-842-926");
		listmac.add("001F64CBA048-839-989");
		
		listmac.add("001F64CB9528-807-156");
		listmac.add("001F64CBFF48-630-172");
		listmac.add("001F64CB9688-776-287");
		listmac.add("001F64CB09E8-628-293");
		// This MAC and the last one in the list (ECFE08 and ECFE09) differ only in their final hex
		// digit, as do C194E8 here and C194E4 below. Matching must compare the whole MAC, not a
		// prefix.
		listmac.add("001F64ECFE08-729-402");
		listmac.add("001F64CB95E8-671-453");
		listmac.add("001F64C194E8-717-544");
		listmac.add("001F64CB9C88-769-589");
		listmac.add("001F64CBFCE8-646-616");
		listmac.add("001F64CB96E8-736-721");
		listmac.add("001F64CB9C28-617-757");
		listmac.add("001F64CBFDA8-725-844");
		listmac.add("001F64CC00C8-609-877");
		listmac.add("001F64CB9BC8-733-974");
		listmac.add("001F64CB09C8-456-196");
		listmac.add("001F64CB9628-367-241");
		listmac.add("001F64CAFF28-259-359");
		listmac.add("001F64CB9508-460-299");
		listmac.add("001F64CB9CE8-525-377");
		listmac.add("001F64CB9648-404-451");
		listmac.add("001F64CB9668-306-415");
		listmac.add("001F64CB8608-489-534");
		listmac.add("001F64CAFF08-389-584");
		listmac.add("001F64CB0F68-511-686");
		listmac.add("001F64CB0EA8-246-588");
		listmac.add("001F64CB0E08-398-709");
		listmac.add("001F64CB09A8-503-791");
		
		// Every MAC above ends in the hex digit 8, but these four end in other digits, so code
		// that assumes a fixed last digit would skip them.
		listmac.add("001F64C18CCB-372-493");
		listmac.add("001F64C194E4-695-575");
		listmac.add("001F64ED17B0-713-667");
		listmac.add("001F64ECFE09-772-387");
		// No MAC appears twice in this list, so a lookup by MAC yields at most one Y-X pair.
		return listmac;
	}
}
