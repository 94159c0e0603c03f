insert into field_validate_definition_entity (entity_name, field_name, required) values ('审计日志', 'userLoginName', true);
insert into field_validate_definition_entity (entity_name, field_name, required) values ('审计日志', 'eventName', true);

insert into notice_entity (guid, notice_name, email_service, short_message_service, notice_level) values ('notice-normal', '正常', false, false, 1);
insert into notice_entity (guid, notice_name, email_service, short_message_service, notice_level) values ('notice-remind', '提示', false, false, 2);
insert into notice_entity (guid, notice_name, email_service, short_message_service, notice_level) values ('notice-warn', '警告', false, false, 3);
insert into notice_entity (guid, notice_name, email_service, short_message_service, notice_level) values ('notice-serious', '严重', false, false, 4);
