-- Stand-in for the host web platform: the tables of the platform that the app reads and writes.
create table if not exists INLocalStorageData (
    id_INLocalStorageData bigint auto_increment primary key,
    writingClass varchar(255) not null,
    dataKey varchar(255) not null,
    dataValue text not null,
    dataDescription varchar(255) not null default '',
    user_access boolean not null default false
);
create table if not exists WebUsers (
    id_WebUsers bigint auto_increment primary key,
    user varchar(100) not null unique,
    password varchar(255) not null
);
create table if not exists INNotification (
    id_INNotification bigint auto_increment primary key,
    inceptiumID varchar(100) not null,
    userWhoWrites varchar(255) not null,
    shareWith varchar(1000) not null default '',
    object varchar(255) not null default '',
    note_b64 text not null default '',
    record_ref_detail varchar(1000) not null default '',
    status varchar(20) not null default 'unread',
    start_Date bigint not null,
    last_bot_notification bigint not null default 0,
    record_deleted boolean not null default false
);
